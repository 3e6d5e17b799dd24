/*
 * Asks the jar repository to unarchive the given jar by its id.
 */
package app.archive

import app.models.Jar
import com.drateren.jamjars.presentation.archive.ArchiveViewModel

suspend fun unarchiveJar(viewModel: ArchiveViewModel, jar: Jar) {
    viewModel.jarRepo.unarchive(jar.id)
}
