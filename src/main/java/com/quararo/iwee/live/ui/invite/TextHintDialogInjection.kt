/*
 * Copies the content and btntxt values supplied by a ServiceMethodInvoker onto a TextHintDialog,
 * and reports itself as a fragment-type injection. Each property is asked for by name with a
 * String type token. A null result, or a target that is not a TextHintDialog, leaves the field as
 * it was.
 */
package com.quararo.iwee.live.ui.invite

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import injection.ComponentInjection
import service.ServiceMethodInvoker
import java.lang.reflect.Type
import inject.InjectSource
import injectable.InjectableType

/**
 * Keeps code shrinkers from removing or renaming this class.
 */
@Keep
class TextHintDialogInjection : ComponentInjection<TextHintDialog?>() {
    override fun getType(): InjectableType {
        return InjectableType.FRAGMENT
    }

    override fun inject(target: Any, injector: ServiceMethodInvoker) {
        // For any other target type the safe cast yields null, and invoke is still called with
        // that null.
        val typedComponent = target as? TextHintDialog
        var localPropertyType: Type? = (object : TypeToken<String>() {}).getType()
        var property: String? = injector.invoke(this, typedComponent, "content", localPropertyType, String::class, InjectSource.AUTO) as String?
        if (property != null && typedComponent != null) {
            typedComponent.content = property
        }
        localPropertyType = (object : TypeToken<String>() {}).getType()
        property = injector.invoke(this, typedComponent, "btntxt", localPropertyType, String::class, InjectSource.AUTO) as String?
        if (property != null && typedComponent != null) {
            typedComponent.btntxt = property
        }
    }
}
