/*
 * Lays out the overview's bottom bar; it holds no state of its own, and each button only calls the
 * matching callback passed in.
 */
package app.goals.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Sort
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R

/**
 * The overview's bottom bar: sort, archive (premium), open a shared jar and settings, with the
 * new-jar button.
 */
@Composable
fun BottomBar(
    isPremium: Boolean,
    onSortingClick: () -> Unit,
    onArchiveClick: () -> Unit,
    onExportClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onJarClick: () -> Unit,
) {
    // The action icons run in this order, sort first and settings last; the floating button's
    // content comes from AddIconCache rather than being built here.
    BottomAppBar(
        actions = {
            IconButton(onClick = onSortingClick) { Icon(Icons.Outlined.Sort, stringResource(R.string.sort_by_label)) }
            if (isPremium) {
                // For non-premium users the archive button is left out entirely, not disabled, so
                // the export and settings buttons each move up one slot.
                IconButton(onClick = onArchiveClick) { Icon(Icons.Outlined.Archive, stringResource(R.string.cd_archive)) }
            }
            IconButton(onClick = onExportClick) { Icon(Icons.Outlined.Download, stringResource(R.string.jar_input_label)) }
            IconButton(onClick = onSettingsClick) { Icon(Icons.Outlined.Settings, "Settings") }
        },
        floatingActionButton = { FloatingActionButton(onClick = onJarClick, content = AddIconCache.addIcon) },
    )
}
