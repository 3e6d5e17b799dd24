/*
 * Shows a "Backing up" toast through the view model's UI event stream, then sends the given jar
 * and its action list to the web socket service as an initial jar sync request tagged with the
 * current user id.
 */
package com.drateren.jamjars.presentation.overview

import app.generalinfo.ShareRequest
import app.models.Jar
import app.models.JarAction

class BackingUpSyncCoroutine(
    private val jar: Jar,
    private val viewModel: OverviewViewModel,
    private val jars: List<JarAction>,
) {
    suspend fun run() {
        viewModel._uiEvents.emit(
            OverviewViewModel.ViewEvent.ShowToast(
                "Backing up"
            )
        )

        // The toast event is emitted before sending, and a null current user id is sent as an
        // empty string.
        viewModel.webSocketService.send(
            ShareRequest.InitialJarSyncRequestDto(
                viewModel.accountService.currentUserId().orEmpty(),
                jar,
                jars
            )
        )
    }
}
