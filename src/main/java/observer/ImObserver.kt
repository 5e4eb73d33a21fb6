package observer

/** Receives the ZY IM client's events of one type (its states, its messages). */
fun interface ImObserver<T> {
    fun onEvent(t: T)
}
