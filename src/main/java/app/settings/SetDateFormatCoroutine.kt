package app.settings

import com.drateren.jamjars.presentation.settings.SettingsViewModel

class SetDateFormatCoroutine(
    private val model: SettingsViewModel,
    private val format: String
) {
    suspend fun run() {
        // The date format is kept in settingsRepository, the same repository that holds the currency.
        model.settingsRepository.setDateFormat(format)
    }
}
