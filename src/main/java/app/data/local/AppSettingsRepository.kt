package app.data.local

import app.models.PendingAction
import kotlinx.coroutines.flow.Flow

/**
 * Pending-action storage: the server requests not sent yet. observeSettings returns a Flow for
 * callers to collect; the writes block, so they run off the main thread.
 */
interface AppSettingsRepository {
    fun observeSettings(): Flow<List<PendingAction>?>

    fun saveTextSetting(setting: String?)

    fun saveProfile(actionRequests: PendingAction)
}
