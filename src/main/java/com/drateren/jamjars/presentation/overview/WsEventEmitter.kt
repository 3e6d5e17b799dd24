/*
 * Writes each theme update from the web socket into the jar repository. Both writes use
 * value.jarId as the key.
 */
package com.drateren.jamjars.presentation.overview

import app.data.Persistence
import app.models.ThemeUpdate
import kotlinx.coroutines.flow.FlowCollector

class WsEventEmitter(
    private val model: OverviewViewModel
) : FlowCollector<ThemeUpdate> {
    override suspend fun emit(value: ThemeUpdate) {
        // newTheme is decoded by Persistence.decodeQuad first, and the theme is stored before the
        // hash.
        model.jarRepo.updateTheme(
            Persistence.decodeQuad(value.newTheme),
            value.jarId
        )

        model.jarRepo.updateHash(
            value.newHash,
            value.jarId
        )
    }
}
