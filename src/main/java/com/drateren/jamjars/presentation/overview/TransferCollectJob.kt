package com.drateren.jamjars.presentation.overview

class TransferCollectJob(
    private val viewModel: OverviewViewModel
) {
    /**
     * Forwards each share response to TransferCollector until the transfers flow ends.
     */
    suspend fun run() {
        viewModel.webSocketService.transfers().collect(TransferCollector(viewModel))
    }
}
