/*
 * Restarts jar loading for each new sort order, so that only the most recent order's jar list
 * reaches GetJarsCoroutine.
 */
package com.drateren.jamjars.presentation.overview

import androidx.lifecycle.viewModelScope
import app.models.Sort
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FolderOrderCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<Sort> {
    override suspend fun emit(order: Sort) {
        // The previous collection is cancelled first, so two orders never feed jars at the same
        // time.
        viewModel.pendingJob?.cancel()
        val coroutine = GetJarsCoroutine(viewModel, order)
        // launchIn returns at once, so emit does not wait for the jar flow.
        viewModel.pendingJob = viewModel.jarUseCases.getJamJars(order)
            .onEach { coroutine(it) }.launchIn(viewModel.viewModelScope)
    }
}
