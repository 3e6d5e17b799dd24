package com.drateren.jamjars.presentation.overview

import app.models.Jar

/**
 * A suspend function that archives a jar.
 *
 * @param viewModel The [OverviewViewModel] that is used to perform the archiving operation.
 * @param jar The [Jar] to be archived.
 */
suspend fun archiveJarCoroutine(
    viewModel: OverviewViewModel,
    jar: Jar
) {
    // Only the jar's id reaches the repository; the jar's other fields are not used here.
    viewModel.jarRepo.archive(jar.id)
}
