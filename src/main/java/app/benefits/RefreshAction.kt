package app.benefits

import s4.NavigationHost

/**
 * Wraps refresh as a no-argument callback; each invocation refreshes once.
 */
class RefreshAction(private val target: NavigationHost) : () -> Unit {
    override fun invoke() {
        target.refresh()
    }
}
