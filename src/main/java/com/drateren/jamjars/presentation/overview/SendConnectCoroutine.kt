package com.drateren.jamjars.presentation.overview

import app.generalinfo.ShareRequest
import kotlinx.coroutines.flow.first

internal class SendConnectCoroutine(private val viewModel: OverviewViewModel) {
    suspend operator fun invoke() {
        // LinkedHashMap keeps the stored order. The jars are read from the database, pinned or not,
        // so they are all there even before the list has loaded.
        val data = LinkedHashMap<String, String>()
        for (jar in viewModel.jarRepo.getJars().first()) {
            // Jars without a hash are left out
            val hash = jar.hash ?: continue
            data[jar.id] = hash
        }

        val event = ShareRequest.ConnectRequestDto(
            user = viewModel.accountService.currentUserId().orEmpty(),
            hashes = data
        )

        viewModel.webSocketService.send(event)
    }
}
