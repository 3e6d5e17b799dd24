/*
 * Draws the overview body as two animated sections, and expandedState decides which one shows: the
 * regular content while it is false, and a savings exit bar while it is true. The bar gets the
 * number of selected jars, the currency symbol and the state's totals. Its callback empties the
 * selection and then has the view model recompute the totals.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.benefits.CurrentSubState
import app.goals.ui.SavingsExitBar

internal class OverviewContentLambda(
    private val expandedState: MutableState<Boolean>,
    private val viewModel: OverviewViewModel,
    private val state: OverviewState,
    private val filterState: State<CurrentSubState>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        // Both sections read the same flag, so one fades and shrinks out while the other fades and
        // expands in.
        val isExpandedVisible = !expandedState.value
        AnimatedVisibility(
            visible = isExpandedVisible,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            AnimatedVisibilityContent(viewModel, state, filterState, navController).invoke()
        }

        AnimatedVisibility(
            visible = expandedState.value,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            SavingsExitBar(
                viewModel.selectedJarIds.value.size,
                viewModel.currencySymbol.value,
                state.totalAmount,
                state.totalGoal
            ) {
                // The selection is emptied first, so recalculateTotals runs only after it is
                // already empty.
                viewModel._selectedJarIds.value = emptySet()
                viewModel.recalculateTotals()
            }
        }
    }
}
