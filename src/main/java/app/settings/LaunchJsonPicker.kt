/*
 * Starts the import flow by launching the given launcher with the JSON MIME type as input.
 */
package app.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchJsonPicker(private val launcher: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {
    override fun invoke() {
        launcher.launch("application/json")
    }
}
