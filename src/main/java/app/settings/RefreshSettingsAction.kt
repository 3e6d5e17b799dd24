/*
 * Calls navigateUp on the given controller, leaving the current destination.
 */
package app.settings

import androidx.navigation.NavHostController

class RefreshSettingsAction(private val refresher: NavHostController) : () -> Unit {
    override fun invoke() {
        refresher.navigateUp()
    }
}
