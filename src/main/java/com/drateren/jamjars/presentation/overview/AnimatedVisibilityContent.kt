package com.drateren.jamjars.presentation.overview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.benefits.CurrentSubState
import app.goals.ui.PremiumTopBar
import s4.i_2

/**
 * Content for an AnimatedVisibility block: it draws only the premium top bar.
 */
class AnimatedVisibilityContent(
    private val viewModel: OverviewViewModel,
    private val jarsState: OverviewState,
    private val jarStyle: State<CurrentSubState>,
    private val premiumNavigator: i_2
) : (AnimatedVisibilityScope, Composer?, Int) -> Unit {
    /**
     * State values are read on every call, so the bar follows the current search text and
     * subscription state.
     */
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer?, i: Int) {
        PremiumTopBar(
            searchText = viewModel.searchTextAlias.value,
            jamJarsTotal = jarsState.totalAmount,
            jamJarsGoal = jarsState.totalGoal,
            jamJarsPlus = jarStyle.value.isActive,
            isLifetime = jarStyle.value.isLifetime,
            onClick = PremiumClickAction(premiumNavigator)
        )
    }
}
