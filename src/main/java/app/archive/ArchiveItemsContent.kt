/*
 * Renders the archived jar at the given index as a JarCard, filling it from the view model's
 * stats, actions, formatter and currency state. Its unarchive button calls the view model for that
 * jar.
 */
package app.archive

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import app.models.Jar

/** Content of one archived jar item in the lazy list. */
@Composable
fun LazyItemScope.ArchiveItemsContent(
    archivedJars: List<Jar>,
    viewModel: ArchiveViewModel,
    index: Int,
) {
    // Throws IndexOutOfBoundsException unless index is within archivedJars.
    val currentJar = archivedJars[index]
    // animateItem exists only in LazyItemScope, which is why this function extends that scope.
    val rowModifier = Modifier.animateItem()
    // A jar with no entry in the map gets an empty list instead of null, so the card still renders
    // with no stats or actions.
    val cardStats = viewModel.jarStats.value[currentJar].orEmpty()
    val cardActions = viewModel.jarActions.value[currentJar].orEmpty()
    val cardFormat = viewModel.dateFormatter.value
    JarCard(
        modifier = rowModifier,
        jar = currentJar,
        actions = cardActions,
        statsValues = cardStats,
        currencySymbol = viewModel.currencySymbol.value,
        dateTimeFormatter = cardFormat,
        onUnarchiveClick = UnarchiveClick(viewModel, currentJar),
    )
}
