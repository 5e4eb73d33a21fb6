package com.member.detail

/** Posted when the notice view on the member page is clicked. */
class SendPartyMomentEvent
