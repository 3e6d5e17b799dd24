package app.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Suspend block for DataStore.edit that writes the currency into the MutablePreferences passed
 * to it. The instance only carries the value.
 */
class SetCurrencyContinuation(private val currency: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.currencyKey] = currency
    }
}
