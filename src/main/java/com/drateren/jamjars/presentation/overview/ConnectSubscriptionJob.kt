/*
 * Feeds every jar type update from the socket service to WsMessageCollector.
 */
package com.drateren.jamjars.presentation.overview

class ConnectSubscriptionJob(
    private val viewModel: OverviewViewModel
) {
    suspend fun run() {
        // collect suspends until the typeUpdates flow ends, so run returns only then.
        viewModel.webSocketService.typeUpdates().collect(WsMessageCollector(viewModel))
    }
}
