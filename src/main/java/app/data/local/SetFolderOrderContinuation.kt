package app.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Suspend block for DataStore.edit that saves the folder order string.
 */
class SetFolderOrderContinuation(private val folderOrder: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.jarFolderOrderKey] = folderOrder
    }
}
