package com.core.member.event

/**
 * Posted on the event bus when the session logs in (session.SessionManager.login / checkAutoLogin).
 */
class LoginEvent
