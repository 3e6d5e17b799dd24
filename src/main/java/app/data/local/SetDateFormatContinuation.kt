package app.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Suspend block for DataStore.edit that stores the date format string in the preferences passed
 * to invoke.
 */
class SetDateFormatContinuation(private val dateFormat: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.dateFormatKey] = dateFormat
    }
}
