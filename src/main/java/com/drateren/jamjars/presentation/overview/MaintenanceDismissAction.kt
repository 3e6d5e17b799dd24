/*
 * Hides the maintenance notice at once and, on a separate IO coroutine, records the current
 * maintenance message id as the latest seen one.
 */
package com.drateren.jamjars.presentation.overview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MaintenanceDismissAction(
    private val viewModel: OverviewViewModel,
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.settingsRepo.updateLatestSeenMaintenance(
                messageId = viewModel.jarState.value.maintenance?.messageId!!
            )
        }
        viewModel._showMaintenance.value = false
    }
}
