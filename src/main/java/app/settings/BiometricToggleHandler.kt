/*
 * Decides whether the biometric login switch may change. Device support is checked only when the
 * passed value is false. When support is missing, a setup or unavailability prompt is launched on
 * the model's scope.
 */
package app.settings

import androidx.biometric.BiometricManager
import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import kotlinx.coroutines.launch

class BiometricToggleHandler(private val model: SettingsViewModel) : (Boolean) -> Boolean {
    override fun invoke(enabled: Boolean): Boolean {
        // Stays false unless the check returns BIOMETRIC_SUCCESS, so a true input, or any failure
        // code, yields false.
        var result = false
        if (!enabled) {
            when (BiometricManager.from(model.application)
                .canAuthenticate(
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL
                            or BiometricManager.Authenticators.BIOMETRIC_STRONG
                )) {
                BiometricManager.BIOMETRIC_SUCCESS -> result = true
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    // Prompts launch asynchronously, so invoke returns false before they run.
                    model.viewModelScope.launch { showBiometricUnavailableAlt(model) }
                }

                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    model.viewModelScope.launch { showBiometricSetup(model) }
                }

                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    model.viewModelScope.launch { showBiometricUnavailable(model) }
                }

                else -> {}
            }
        }
        return result
    }
}
