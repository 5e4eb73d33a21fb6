package model

/** Where the gift panel is open; value is the "from" of the gift list and of a sent gift. */
enum class SceneType(val value: String) {
    PARTY_ROOM("party_room"),
    VOICE_ROOM("voice_room"),
    SHOW_ROOM("show_room"),
    LIVEROOM_VIDEO("liveroom_video"),
    CONVERSATION("conversation")
}
