package app.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Suspend block for DataStore.edit that writes the onboarding flag as a Boolean preference.
 */
class SetOnboardingStateContinuation(private val onboardingCompleted: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.onboardingCompletedKey] = onboardingCompleted
    }
}
