/*
 * Renders the import row, titled from shared state, with a tap that launches the picker launcher.
 */
package app.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.prefs.items.TextPref
import app.ui.prefs.PrefsScope

class ImportDataItem(
    private val importText: MutableState<String>,
    private val launcher: ManagedActivityResultLauncher<String, Uri?>
) {
    @Composable
    operator fun invoke(scope: PrefsScope) {
        // Reading importText.value here subscribes this row to the state, so a change made
        // elsewhere redraws its title.
        val titleText = importText.value
        val subTitle = "Import your backed up jars from a JSON file."
        val onClick = LaunchJsonPicker(launcher)
        TextPref(title = titleText, summary = subTitle, onClick = onClick, enabled = true)
    }
}
