/*
 * Sends a toast event on the view model's events saying the device has no biometric features.
 */
package app.settings

import com.drateren.jamjars.presentation.settings.SettingsViewModel

internal suspend fun showBiometricUnavailable(viewModel: SettingsViewModel) {
    viewModel.events.emit(
        SettingsEvent.ShowToast(
            message = "No biometric features available on this device."
        )
    )
}
