/*
 * Suspend helper that deletes one pending action from the jar repository by its id.
 */
package com.drateren.jamjars.presentation.overview

import app.models.PendingAction

internal class HandlePendingCoroutine(private val viewModel: OverviewViewModel, private val pendingItem: PendingAction) {
    suspend operator fun invoke() {
        viewModel.jarRepo.deletePending(pendingItem.id)
    }
}
