/*
 * Suspend helper that sends one share request through the view model's web socket service.
 */
package com.drateren.jamjars.presentation.overview

import app.generalinfo.ShareRequest

internal class SendCoroutine(private val viewModel: OverviewViewModel, private val event: ShareRequest) {
    suspend operator fun invoke() {
        viewModel.webSocketService.send(event)
    }
}
