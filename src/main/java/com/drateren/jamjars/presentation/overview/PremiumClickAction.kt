package com.drateren.jamjars.presentation.overview

import android.os.Bundle
import com.drateren.jamjars.presentation.MainActivity
import androidx.navigation.NavHostController

/**
 * A class that represents a premium click action.
 *
 * @param navController The [NavHostController] that is used to navigate to the premium screen.
 */
class PremiumClickAction(
    private val navController: NavHostController
) : () -> Unit {
    /**
     * Navigation runs before the click event is logged. The logged event carries an empty Bundle.
     */
    override fun invoke() {
        navController.navigate("premium_screen")
        MainActivity.analytics.logEvent(
            "go_premium_click",
            Bundle()
        )
    }
}
