/*
 * Collects each emitted map of jars to their actions into the archive view model.
 */
package archive

import app.models.Jar
import app.models.JarAction
import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Replaces each jar's actions. */
class PagesCollector(private val viewModel: ArchiveViewModel) : FlowCollector<Map<Jar, List<JarAction>>> {
    override suspend fun emit(value: Map<Jar, List<JarAction>>) {
        // The map is swapped in whole and never merged.
        viewModel.jarActions.value = value
    }
}
