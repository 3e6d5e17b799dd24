package com.drateren.jamjars.presentation.overview

import android.os.Bundle
import app.navigation.NavigationUtils
import com.drateren.jamjars.presentation.MainActivity
import s4.i_2

/**
 * A class that represents a premium click action.
 *
 * @param analytics The [i_2] that is used to navigate to the premium screen.
 */
class PremiumClickAction(
    private val analytics: i_2
) : () -> Unit {
    /**
     * Navigation runs before the click event is logged. The logged event carries an empty Bundle.
     */
    override fun invoke() {
        NavigationUtils.navigateTo(analytics, "premium_screen")
        MainActivity.analytics.logEvent(
            Bundle(),
            "go_premium_click"
        )
    }
}
