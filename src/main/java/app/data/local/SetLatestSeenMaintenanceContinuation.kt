package app.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Suspend block for DataStore.edit that records the latest seen maintenance number as an
 * Integer preference.
 */
class SetLatestSeenMaintenanceContinuation(private val latestSeenMaintenance: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.latestMaintenanceSeenKey] = latestSeenMaintenance
    }
}
