package voice

/** Whether the member on seat [micId] is speaking now. */
data class SpeakState(val micId: Int, val speaking: Boolean)
