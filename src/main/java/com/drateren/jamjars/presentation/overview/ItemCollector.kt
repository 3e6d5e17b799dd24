package com.drateren.jamjars.presentation.overview

import app.models.FullJarUpdate
import kotlinx.coroutines.flow.FlowCollector

class ItemCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<FullJarUpdate> {
    override suspend fun emit(payload: FullJarUpdate) {
        // The server's amount is kept, and a jar new to this device starts unpinned and
        // unarchived.
        var jar = payload.jar.copy(
            pinned = false,
            isArchived = false
        )
        // A jar that is already stored keeps its local pinned and archived flags
        val existing = viewModel.jarRepo.getJar(payload.jarId)
        if (existing != null) {
            jar = payload.jar.copy(
                pinned = existing.pinned,
                isArchived = existing.isArchived
            )
        }
        viewModel.jarUseCases.addJar(jar)
        // The jar is stored first, then marked shared, and then its actions are inserted one by
        // one; an empty list inserts none.
        viewModel.jarRepo.setShared(true, payload.jarId)
        payload.actions.forEach { viewModel.jarUseCases.entryDate.insertEntry(it) }
    }
}
