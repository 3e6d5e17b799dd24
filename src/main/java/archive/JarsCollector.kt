/*
 * Collects each emitted list of archived jars into the archive view model's jars state.
 */
package archive

import app.models.Jar
import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Replaces the archived jars, keyed by id. */
class JarsCollector(private val viewModel: ArchiveViewModel) : FlowCollector<List<Jar>> {
    override suspend fun emit(value: List<Jar>) {
        // Where two jars share an id, the later one is kept.
        viewModel.jars.value = value.associateBy { it.id }
    }
}
