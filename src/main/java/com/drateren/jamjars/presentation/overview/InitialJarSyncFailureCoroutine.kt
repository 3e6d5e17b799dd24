package com.drateren.jamjars.presentation.overview

/**
 * Emits a toast event through the view model saying the backup could not be done.
 */
class InitialJarSyncFailureCoroutine(
    private val viewModel: OverviewViewModel,
) {
    suspend fun run() = viewModel._uiEvents.emit(
        OverviewViewModel.ViewEvent.ShowToast(
            "Could not backup at this time"
        )
    )
}
