/*
 * Copies three values into a RoutedFragment. For each of member_id, private_chat and count, it
 * asks the ServiceMethodInvoker for a value of the matching type from InjectSource.AUTO, and sets
 * the fragment's property only when the answer is non-null.
 */
package router

import com.google.gson.reflect.TypeToken
import inject.InjectSource
import injectable.InjectableType
import injection.ComponentInjection
import service.ServiceMethodInvoker

/** The injection Router.inject finds for RoutedFragment, written like the app's ones. */
class RoutedFragmentInjection : ComponentInjection<RoutedFragment>() {
    override fun getType(): InjectableType = InjectableType.FRAGMENT
    override fun inject(target: Any, injector: ServiceMethodInvoker) {
        // A target of another class becomes null here, and the safe calls below then set nothing.
        val fragment = target as? RoutedFragment
        injector.invoke<String>(this, fragment, "member_id", object : TypeToken<String>() {}.type, String::class, InjectSource.AUTO)?.let {
            fragment?.memberId = it
        }
        injector.invoke<Boolean>(this, fragment, "private_chat", object : TypeToken<Boolean>() {}.type, Boolean::class, InjectSource.AUTO)?.let {
            fragment?.privateChat = it
        }
        (injector.invoke(this, fragment, "count", object : TypeToken<Int>() {}.type, Int::class, InjectSource.AUTO) as Int?)?.let {
            fragment?.count = it
        }
    }
}
