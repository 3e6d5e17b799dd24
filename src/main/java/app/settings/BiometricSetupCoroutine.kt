/*
 * Sends a toast event on the view model's events telling the user to set up biometrics and try
 * again.
 */
package app.settings

import com.drateren.jamjars.presentation.settings.SettingsViewModel

internal suspend fun showBiometricSetup(viewModel: SettingsViewModel) {
    viewModel.events.emit(
        SettingsEvent.ShowToast(
            message = "Seems like you haven't set up biometrics. Try again once they are set up."
        )
    )
}
