/*
 * Starts the export flow by launching the given launcher with "backup.json" as its input.
 */
package app.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchBackupExport(private val launcher: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {
    override fun invoke() {
        launcher.launch("backup.json")
    }
}
