/*
 * Suspends while themeUpdates keeps emitting and hands each update to a new WsEventEmitter for the
 * same model.
 */
package com.drateren.jamjars.presentation.overview

class WsEventCollector(
    private val model: OverviewViewModel
) {
    suspend fun run() {
        model.webSocketService.themeUpdates()
            .collect(WsEventEmitter(model))
    }
}
