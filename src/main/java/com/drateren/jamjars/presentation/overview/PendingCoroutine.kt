/*
 * Suspend helper that adds one pending action to the jar repository.
 */
package com.drateren.jamjars.presentation.overview

import app.models.PendingAction

internal class PendingCoroutine(private val viewModel: OverviewViewModel, private val pendingItem: PendingAction) {
    suspend operator fun invoke() {
        viewModel.jarRepo.addPending(pendingItem)
    }
}
