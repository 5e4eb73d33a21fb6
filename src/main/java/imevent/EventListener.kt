package imevent

/** Receives IM events of one type, e.g. connection status changes. */
interface EventListener<T> {
    fun onEvent(event: T?)
}
