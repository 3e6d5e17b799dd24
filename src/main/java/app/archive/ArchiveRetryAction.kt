package app.archive

import androidx.navigation.NavHostController

/**
 * Back: goes up to the previous screen.
 */
class ArchiveRetryAction(private val refresher: NavHostController) : () -> Unit {
    override fun invoke() {
        refresher.navigateUp()
    }

}
