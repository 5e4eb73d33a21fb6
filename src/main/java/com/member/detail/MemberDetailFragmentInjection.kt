/*
 * Fills a MemberDetailFragment's memberId, privateChat, jumpType and isEdit from the injector,
 * using the same key strings as the fragment's companion constants. Each key is resolved with its
 * own TypeToken subclass and its String or Boolean class. Only a non-null result is written, so a
 * key the injector cannot resolve keeps the field's current value. A target of another type casts
 * to null, and then no field is assigned. Each read writes a separate field, so the four reads are
 * independent of one another.
 */
package com.member.detail

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import injectable.InjectableType
import injection.ComponentInjection
import service.ServiceMethodInvoker
import inject.InjectSource

@Keep
class MemberDetailFragmentInjection : ComponentInjection<MemberDetailFragment>() {
    class MemberIdTypeToken : TypeToken<String>()
    class PrivateChatTypeToken : TypeToken<Boolean>()
    class IsEditTypeToken : TypeToken<Boolean>()
    class JumpTypeToken : TypeToken<String>()

    override fun getType(): InjectableType = InjectableType.FRAGMENT
    override fun inject(target: Any, injector: ServiceMethodInvoker) {
        val fragment = target as? MemberDetailFragment
        injector.invoke<String>(this, fragment, "member_id", MemberIdTypeToken().type, String::class, InjectSource.AUTO)?.let { value ->
            fragment?.memberId = value
        }
        injector.invoke<Boolean>(this, fragment, "private_chat", PrivateChatTypeToken().type, Boolean::class, InjectSource.AUTO)?.let { value ->
            fragment?.privateChat = value
        }
        injector.invoke<String>(this, fragment, "jump_type", JumpTypeToken().type, String::class, InjectSource.AUTO)?.let { value ->
            fragment?.jumpType = value
        }
        injector.invoke<Boolean>(this, fragment, "is_edit", IsEditTypeToken().type, Boolean::class, InjectSource.AUTO)?.let { value ->
            fragment?.isEdit = value
        }
    }
}
