/*
 * Copies the member_id, private_chat and jump_type values that the injector resolves onto a
 * MemberDetailBottomFragment. Each key is read with its own TypeToken subclass, so the generic
 * type is kept at runtime. A value is written only when the injector returns non-null, so a key it
 * cannot resolve leaves the field as it was. If the target is not that fragment type, the cast
 * yields null and nothing is assigned.
 */
package com.member.detail

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import injectable.InjectableType
import injection.ComponentInjection
import service.ServiceMethodInvoker
import inject.InjectSource

@Keep
class MemberDetailBottomFragmentInjection : ComponentInjection<MemberDetailBottomFragment>() {
    class BottomMemberIdToken : TypeToken<String>()
    class BottomPrivateChatToken : TypeToken<Boolean>()
    class BottomJumpTypeToken : TypeToken<String>()

    override fun getType(): InjectableType = InjectableType.FRAGMENT
    override fun inject(target: Any, injector: ServiceMethodInvoker) {
        val fragment = target as? MemberDetailBottomFragment
        injector.invoke<String>(this, fragment, "member_id", BottomMemberIdToken().type, String::class, InjectSource.AUTO)?.let { value ->
            fragment?.memberId = value
        }
        injector.invoke<Boolean>(this, fragment, "private_chat", BottomPrivateChatToken().type, Boolean::class, InjectSource.AUTO)?.let { value ->
            fragment?.privateChat = value
        }
        injector.invoke<String>(this, fragment, "jump_type", BottomJumpTypeToken().type, String::class, InjectSource.AUTO)?.let { value ->
            fragment?.jumpType = value
        }
    }
}
