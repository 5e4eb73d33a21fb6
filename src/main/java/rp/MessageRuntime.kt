package rp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The coroutine scope the message sync and local message queries run in (ScopeHolder.scope()). */
object MessageRuntime {
    val messageScope: CoroutineScope? = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun scope(): CoroutineScope? = messageScope
}
