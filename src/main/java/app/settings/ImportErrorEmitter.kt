/*
 * Emits a ShowToast event with the import failure message on the model's events, suspending while
 * emit runs.
 */
package app.settings

import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class ImportErrorEmitter(private val model: SettingsViewModel) {
    suspend fun run() {
        model.events.emit(
            SettingsEvent.ShowToast(
                model.application.getString(R.string.import_failure)
            )
        )
    }
}
