package eventbus

/**
 * The app's event bus, a thin wrapper over the default greenrobot EventBus. Subscribers are plain
 * objects with public methods annotated with org.greenrobot.eventbus.Subscribe.
 */
object EventBus {
    private val bus: org.greenrobot.eventbus.EventBus
        get() = org.greenrobot.eventbus.EventBus.getDefault()

    fun register(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }

    fun post(event: Any) {
        bus.post(event)
    }

    /** Posted and kept: a subscriber registered later (sticky = true) gets it too. */
    fun postSticky(event: Any) {
        bus.postSticky(event)
    }

    fun removeStickyEvent(event: Any) {
        bus.removeStickyEvent(event)
    }
}
