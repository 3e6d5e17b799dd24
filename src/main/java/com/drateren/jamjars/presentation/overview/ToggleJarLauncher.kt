/*
 * Selection callback that launches OverviewItemUpdateSuspend in the given scope with the jar and
 * its new selected flag, so the caller does not wait.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToggleJarLauncher(private val scope: CoroutineScope, private val viewModel: OverviewViewModel, private val jar: Jar) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        scope.launch {
            OverviewItemUpdateSuspend(viewModel, jar, isSelected).invoke()
        }
    }
}
