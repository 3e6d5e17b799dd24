/*
 * Adds one lazy-list item per jar in the view model's jar map, keyed by jar id so rows keep their
 * identity when the map changes.
 */
package app.archive

import androidx.compose.foundation.lazy.LazyListScope
import com.drateren.jamjars.presentation.archive.ArchiveViewModel

class ArchiveListContent(private val viewModel: ArchiveViewModel) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (viewModel.jars.value.isNotEmpty()) {
            val jarList = viewModel.jars.value.values.toList()

            scope.items(
                count = jarList.size,
                key = { index -> jarList[index].id },
                contentType = { null },
                itemContent = { index -> ArchiveItemsContent(jarList, viewModel, index) }
            )
        }
    }
}
