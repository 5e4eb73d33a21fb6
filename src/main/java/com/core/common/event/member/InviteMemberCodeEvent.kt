package com.core.common.event.member

/** A member invite deep link was opened: adjustiwee://invite_member?invite_id. */
class InviteMemberCodeEvent(val inviteId: String?)
