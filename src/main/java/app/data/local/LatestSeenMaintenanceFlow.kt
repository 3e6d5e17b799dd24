/*
 * Emits, for each upstream Preferences snapshot, the integer stored under the maintenance key,
 * substituting -1 when the key is absent.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import app.data.local.PreferenceKeys.latestMaintenanceSeenKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LatestSeenMaintenanceFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            collector.emit(it[latestMaintenanceSeenKey] ?: -1)
        }
    }
}
