package service

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import inject.InjectSource
import injectable.InjectableType
import injection.ComponentInjection
import logging.Logger
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Reads injected values from a fragment's arguments, where router.Router put the route's
 * parameters. A value of the wanted class is handed over as it is, a String field gets the value's
 * text, and anything else (a JSON string or another type) goes through Gson into [Type]. A missing
 * key, or a value that does not convert, gives null, so the field keeps its default.
 */
object BundleMethodInvoker : ServiceMethodInvoker {
    private const val TAG = "BundleMethodInvoker"
    private val gson = Gson()

    override fun <T> invoke(component: ComponentInjection<*>, componentInstance: Any?, methodName: String,
                            returnType: Type?, callback: KClass<*>?, injectSource: InjectSource?): T? {
        val args = when (component.getType()) {
            InjectableType.FRAGMENT -> (componentInstance as? Fragment)?.arguments
        } ?: return null
        @Suppress("DEPRECATION")
        val value: Any? = if (injectSource == InjectSource.PARCELABLE_LIST) {
            args.getParcelableArrayList<Parcelable>(methodName)
        } else {
            convert(methodName, args.get(methodName), returnType, callback)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T?
    }

    private fun convert(key: String, value: Any?, type: Type?, cls: KClass<*>?): Any? {
        if (value == null) return null
        if (cls == null || cls.javaObjectType.isInstance(value)) return value
        if (cls == String::class) return value.toString()
        return try {
            val target: Type = type ?: cls.java
            if (value is String) gson.fromJson<Any?>(value, target) else gson.fromJson<Any?>(gson.toJson(value), target)
        } catch (e: Exception) {
            Logger.w(TAG, "convert :: key = $key, value = $value : ${e.message}")
            null
        }
    }
}
