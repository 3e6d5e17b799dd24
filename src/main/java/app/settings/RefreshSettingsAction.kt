package app.settings

import s4.x_2

class RefreshSettingsAction(private val refresher: x_2) : () -> Unit {
    /**
     * Holds no state. Each call forwards straight to the refresher.
     */
    override fun invoke() {
        refresher.j()
    }
}
