package com.core.common.event.member

/** An invite deep link was opened: adjustiwee://invite?code&type&invite_type. */
class InviteCodeEvent(val code: String?, val type: String?, val invite_type: String?)
