package com.core.member.event

/**
 * Posted on the event bus when the user logs out; session.SessionManager clears the stored session
 * when it sees it.
 */
class LogoutEvent
