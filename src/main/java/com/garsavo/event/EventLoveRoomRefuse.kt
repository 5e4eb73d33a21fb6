package com.garsavo.event

/** The member with this id refused the call liveId; content is the text to show. */
class EventLoveRoomRefuse(val id: String?, val liveId: String?, val content: String?)
