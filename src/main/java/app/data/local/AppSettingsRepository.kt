package app.data.local

import app.models.PendingAction
import kotlinx.coroutines.flow.Flow

/**
 * Pending-action storage: the server requests not sent yet. observeAll returns a Flow for
 * callers to collect; the writes block, so they run off the main thread.
 */
interface AppSettingsRepository {
    fun observeAll(): Flow<List<PendingAction>?>

    fun delete(setting: String?)

    fun insert(actionRequests: PendingAction)
}
