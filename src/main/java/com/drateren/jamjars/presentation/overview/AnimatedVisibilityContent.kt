/*
 * Renders the premium top bar: invoking it passes the view model's currency symbol, the overview's
 * total saved and goal amounts and two subscription flags to PremiumTopBar, with a
 * PremiumClickAction on the stored navigator as the click handler.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.benefits.CurrentSubState
import app.goals.ui.PremiumTopBar
import androidx.navigation.NavHostController

class AnimatedVisibilityContent(
    private val viewModel: OverviewViewModel,
    private val jarsState: OverviewState,
    private val jarStyle: State<CurrentSubState>,
    private val premiumNavigator: NavHostController
) {
    /**
     * State values are read on every call, so the bar follows the current currency symbol and
     * subscription state.
     */
    @Composable
    operator fun invoke() {
        // isPremium and hideAction read two different flags of the same subscription state,
        // isActive and isLifetime.
        PremiumTopBar(
            currencySymbol = viewModel.currencySymbol.value,
            savedAmount = jarsState.totalAmount,
            goalAmount = jarsState.totalGoal,
            isPremium = jarStyle.value.isActive,
            hideAction = jarStyle.value.isLifetime,
            onPremiumClicked = PremiumClickAction(premiumNavigator)
        )
    }
}
