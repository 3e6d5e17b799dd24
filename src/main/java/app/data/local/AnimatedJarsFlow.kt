package app.data.local

import androidx.datastore.preferences.core.Preferences
import app.data.local.PreferenceKeys.animatedJarsKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to the animated jars switch; true while unset, as the settings switch shows it.
 */
class AnimatedJarsFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { collector.emit(it[animatedJarsKey] ?: true) }
    }
}
