/*
 * Records each connection state in the view model and starts a new connection when a connection
 * attempt drops.
 */
package com.drateren.jamjars.presentation.overview

import app.models.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class StatusCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<ConnectionState> {
    override suspend fun emit(state: ConnectionState) {
        val wasConnecting = viewModel.connectionState.value == ConnectionState.Connecting
        // A drop while connecting triggers a new connection attempt
        if (state == ConnectionState.Disconnected && wasConnecting) {
            // Disconnected is stored before connectToWS is called, so connectToWS sees the state
            // after the drop rather than Connecting.
            viewModel._connectionState.value = state
            viewModel.connectToWS()
        }
        // Every state is stored, including a Disconnected state that was already written above.
        viewModel._connectionState.value = state
    }
}
