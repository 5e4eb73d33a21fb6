package common

/**
 * Whether a game is running in the party room the member is in (set from the room's game
 * messages by app.live.viewmodel.LiveBaseViewModel; cleared when the member leaves the room).
 */
object GameState {
    @Volatile
    private var inGame = false

    fun isInGame(): Boolean = inGame

    fun setInGame(running: Boolean) {
        inGame = running
    }
}
