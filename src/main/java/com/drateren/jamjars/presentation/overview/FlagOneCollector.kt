/*
 * Copies each emitted boolean into the view model's isSyncEnabled state, with no filtering.
 */
package com.drateren.jamjars.presentation.overview

import kotlinx.coroutines.flow.FlowCollector

class FlagOneCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(origin: Boolean) {
        viewModel.isSyncEnabled.value = origin
    }
}
