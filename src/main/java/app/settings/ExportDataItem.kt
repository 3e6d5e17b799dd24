/*
 * Renders the export row, with its title from a string resource and a fixed summary, and a tap
 * that launches the given launcher with "backup.json" as its input.
 */
package app.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R
import app.ui.prefs.items.TextPref
import app.ui.prefs.PrefsScope

class ExportDataItem(private val launcher: ManagedActivityResultLauncher<String, Uri?>) {
    @Composable
    operator fun invoke(scope: PrefsScope) {
        val title = stringResource(R.string.export_data)
        val subTitle = "Back up your data to a JSON file. Can be re-imported in the future."
        // The resulting Uri, or null, goes to the callback registered with the launcher, not to
        // this row.
        val onClick = LaunchBackupExport(launcher)
        TextPref(title = title, summary = subTitle, onClick = onClick, enabled = true)
    }
}
