package config

import storage.PrefStore

/**
 * Local settings of the mp4 gift-effect playback, kept in the key-value store. Player type 1 plays
 * effects in TransparentVideoView; setPlayerType(0) switches to the other player. A device on which
 * a buffering retry was needed counts as slow from then on.
 */
object AppConfig {
    private const val KEY_PLAYER_TYPE = "effect_player_type"
    private const val KEY_FRAME_RETRIED = "effect_frame_retried"

    fun getPlayerType(): Int = PrefStore.getInstance().getInt(KEY_PLAYER_TYPE, 1)

    fun setPlayerType(type: Int) {
        PrefStore.getInstance().putInt(KEY_PLAYER_TYPE, type)
    }

    fun isSlowDevice(): Boolean = PrefStore.getInstance().getBoolean(KEY_FRAME_RETRIED, false)

    fun setFrameRetried(retried: Boolean) {
        PrefStore.getInstance().putBoolean(KEY_FRAME_RETRIED, retried)
    }
}
