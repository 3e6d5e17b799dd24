package com.drateren.jamjars.presentation.overview

/**
 * Records the current broadcast's message id in the settings repository as the latest seen
 * message.
 */
class UpdateLatestSeenMessageCoroutine(
    private val viewModel: OverviewViewModel,
) {
    suspend fun run() = viewModel.settingsRepo.updateLatestSeenMessage(
        messageId = viewModel.jarState.value.broadcast?.messageId!!
    )
}
