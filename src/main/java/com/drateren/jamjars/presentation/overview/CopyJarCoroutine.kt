package com.drateren.jamjars.presentation.overview

import app.models.Jar
import app.models.JarAction
import java.util.UUID

/**
 * A suspend function that copies a jar.
 *
 * @param jar The [Jar] to be copied.
 * @param viewModel The [OverviewViewModel] that is used to perform the copying operation.
 * @param jarHistory The history of the jar to be copied.
 */
suspend fun copyJarCoroutine(
    jar: Jar,
    viewModel: OverviewViewModel,
    jarHistory: List<JarAction>
) {
    // One fresh id links the new jar and every copied history entry.
    val newJar = UUID.randomUUID().toString()
    // The copy starts with nothing allocated and is neither pinned nor shared.
    viewModel.jarUseCases.addJar(jar.copy(amountAllocated = 0.0, pinned = false, shared = false, id = newJar))
    jarHistory.forEach {
        // Each entry gets its own new action id, and links to other jars are cleared.
        viewModel.jarUseCases.entryDate.insertEntry(it.copy(jarId = newJar, actionId = UUID.randomUUID().toString(), otherJarId = null))
    }
}
