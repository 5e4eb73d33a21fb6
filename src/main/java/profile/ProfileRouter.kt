package profile

import router.Router

/**
 * Opens a member's profile ("/member/detail") with the keys MemberDetailFragmentInjection reads:
 * member_id, private_chat (opened from a private chat), jump_type (where it was opened from) and
 * is_edit.
 */
object ProfileRouter {
    fun openProfile(uid: String?, privateChat: Boolean = false, source: String? = null, isEdit: Boolean = false): Boolean =
        Router.build("/member/detail")
            .withParam("member_id", uid)
            .withParam("private_chat", privateChat)
            .withParam("jump_type", source)
            .withParam("is_edit", isEdit)
            .go()

    fun openUserDetail(uid: String?, privateChat: Boolean = false, source: String? = null): Boolean =
        openProfile(uid, privateChat, source)

    fun navigateToProfile(uid: String?, privateChat: Boolean = false, source: String? = null): Boolean =
        openProfile(uid, privateChat, source)
}
