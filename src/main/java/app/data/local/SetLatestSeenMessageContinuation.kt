package app.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Suspend block for DataStore.edit that stores the latest seen message number.
 */
class SetLatestSeenMessageContinuation(private val latestSeenMessage: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.latestMessageSeenKey] = latestSeenMessage
    }
}
