package com.drateren.jamjars.presentation.overview

/**
 * A suspend function that disconnects the websocket service of the given [OverviewViewModel].
 */
suspend fun disconnectWebSocketCoroutine(viewModel: OverviewViewModel) {
    // Runs in the caller's coroutine, so the caller suspends until close returns.
    viewModel.webSocketService.close()
}
