/*
 * Adds the backup section to a preferences scope, export entry first and import entry second, each
 * row wrapping its launcher so a tap starts that launcher's flow.
 */
package app.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.ui.prefs.PrefsScope

/**
 * Implements a plain function of PrefsScope, so it can be passed wherever a group-building lambda
 * is expected.
 */
class BackupPrefsGroup(
    private val exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val importText: MutableState<String>,
    private val importLauncher: ManagedActivityResultLauncher<String, Uri?>
) : (PrefsScope) -> Unit {
    override fun invoke(group: PrefsScope) {
        group.prefsItem { ExportDataItem(exportLauncher)(this) }
        group.prefsItem { ImportDataItem(importText, importLauncher)(this) }
    }
}
