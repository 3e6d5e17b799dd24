package com.drateren.jamjars.presentation.overview

import app.generalinfo.ShareRequest

internal class SendConnectCoroutine(private val viewModel: OverviewViewModel) {
    suspend operator fun invoke() {
        // LinkedHashMap keeps the jamJars key order. Only unpinned jars are sent, because pinned
        // jars are held in a separate map.
        val data = LinkedHashMap<String, String>()
        for (key in viewModel.uiStateAlias.value.jamJars.keys) {
            // Jars without a hash are left out
            val hash = viewModel.uiStateAlias.value.jamJars[key]?.hash ?: continue
            data[key] = hash
        }

        val event = ShareRequest.Payload(
            userId = viewModel.accountService.userId,
            data = data
        )

        viewModel.webSocketService.send(event)
    }
}
