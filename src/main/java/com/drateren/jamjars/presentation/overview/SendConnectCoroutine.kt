package com.drateren.jamjars.presentation.overview

import app.generalinfo.ShareRequest

internal class SendConnectCoroutine(private val viewModel: OverviewViewModel) {
    suspend operator fun invoke() {
        // LinkedHashMap keeps the key order: pinned jars first, then the others (two maps).
        val jars = viewModel.uiState.value.pinned + viewModel.uiState.value.jamJars
        val data = LinkedHashMap<String, String>()
        for (key in jars.keys) {
            // Jars without a hash are left out
            val hash = jars[key]?.hash ?: continue
            data[key] = hash
        }

        val event = ShareRequest.ConnectRequestDto(
            user = viewModel.accountService.currentUserId().orEmpty(),
            hashes = data
        )

        viewModel.webSocketService.send(event)
    }
}
