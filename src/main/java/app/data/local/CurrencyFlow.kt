/*
 * Maps each upstream Preferences snapshot to the stored currency string, emitting an empty string
 * instead of null when the key is absent.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import app.data.local.PreferenceKeys.currencyKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencyFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect {
            collector.emit(it[currencyKey] ?: "")
        }
    }
}
