/*
 * Turns each error response from the socket service into a toast event that carries the error's
 * message.
 */
package com.drateren.jamjars.presentation.overview

import app.models.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<ErrorResponse> {
    override suspend fun emit(value: ErrorResponse) {
        viewModel._uiEvents.emit(OverviewViewModel.ViewEvent.ShowToast(value.message))
    }
}
