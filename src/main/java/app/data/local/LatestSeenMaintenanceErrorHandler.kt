/*
 * Recovers a failing Preferences flow: an IOException is turned into one empty Preferences
 * emission instead of an error.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class LatestSeenMaintenanceErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            collector.emit(emptyPreferences())
        } else {
            // Non-I/O failures are not handled here and propagate to whoever collects the flow.
            throw cause
        }
    }
}
