/*
 * Sends the import failure string as a toast event through the model's events, suspending until
 * emit returns.
 */
package app.settings

import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class ImportFailureEmitter(private val model: SettingsViewModel) {
    suspend fun run() {
        model.events.emit(
            SettingsEvent.ShowToast(
                model.application.getString(R.string.import_failure)
            )
        )
    }
}
