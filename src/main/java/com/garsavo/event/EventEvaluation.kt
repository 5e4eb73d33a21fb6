package com.garsavo.event

import com.core.common.bean.member.Member

/** A private call with an anchor ended; asks for the call to be rated. */
class EventEvaluation(val comeFrom: Int?, val liveId: String, val member: Member)
