/*
 * Moves the given navigation controller up one level when invoked.
 */
package app.benefits

import androidx.navigation.NavHostController

class RefreshAction(private val target: NavHostController) : () -> Unit {
    override fun invoke() {
        target.navigateUp()
    }
}
