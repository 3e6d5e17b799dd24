/*
 * Puts the overview into sorting mode and opens the drawer. The mode is set right away, while the
 * drawer opens in a launched coroutine because open suspends.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.material.DrawerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SortingAction(private val scope: CoroutineScope, private val sortState: MutableState<OverviewMode>, private val drawerState: DrawerState) : () -> Unit {
    override fun invoke() {
        sortState.value = OverviewMode.SORTING
        scope.launch {
            drawerState.open()
        }
    }
}
