/*
 * Turns each upstream Preferences snapshot into the saved date format string; a missing key yields
 * an empty string rather than null.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import app.data.local.PreferenceKeys.dateFormatKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateFormatFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect {
            collector.emit(it[dateFormatKey] ?: "")
        }
    }
}
