/*
 * Emits a toast announcing a successful import, together with the number of jars in the backup.
 */
package app.settings

import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class ImportSuccessEmitter(
    private val model: SettingsViewModel,
    private val backup: BackupModel

) {
    suspend fun run() {
        // For three jars this reads as the success text, a space, 3, the jars text, then a full
        // stop.
        model.events.emit(
            SettingsEvent.ShowToast(
                model.application.getString(R.string.import_success) + " " +
                        "${backup.jars.size} " + model.application.getString(R.string.jars) + "."
            )
        )
    }
}
