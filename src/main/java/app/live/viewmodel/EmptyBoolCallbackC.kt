/*
 * Ignores the Boolean it receives, so invoking it has no effect.
 */
package app.live.viewmodel

object EmptyBoolCallbackC : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
