/*
 * Saves the chosen currency string through the settings repository; must be called from a
 * coroutine.
 */
package app.settings

import com.drateren.jamjars.presentation.settings.SettingsViewModel

class SetCurrencyCoroutine(private val model: SettingsViewModel, private val currency: String) {
    suspend fun run() {
        model.settingsRepository.setCurrency(currency)
    }
}
