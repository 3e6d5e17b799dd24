/*
 * Passes each share response's result and jar id to the jar repository, one response at a time.
 */
package com.drateren.jamjars.presentation.overview

import app.models.ShareResponse
import kotlinx.coroutines.flow.FlowCollector

class TransferCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<ShareResponse> {
    override suspend fun emit(value: ShareResponse) {
        viewModel.jarRepo.applyShareResponse(value.response, value.jarId)
    }
}
