/*
 * Sends a toast event on the view model's events saying that biometric features are currently
 * unavailable.
 */
package app.settings

import com.drateren.jamjars.presentation.settings.SettingsViewModel

internal suspend fun showBiometricUnavailableAlt(viewModel: SettingsViewModel) {
    viewModel.events.emit(
        SettingsEvent.ShowToast(
            message = "Biometric features are currently unavailable."
        )
    )
}
