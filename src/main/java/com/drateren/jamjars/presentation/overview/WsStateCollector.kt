package com.drateren.jamjars.presentation.overview

class WsStateCollector(
    private val model: OverviewViewModel
) {
    /**
     * Suspends for as long as stateUpdates keeps emitting; each state is handed to StatusCollector.
     */
    suspend fun run() {
        model.webSocketService.stateUpdates()
            .collect(StatusCollector(model))
    }
}
