package app.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences value from upstream to the stored theme string, emitting an empty string
 * when the key is absent. Each collector of this flow runs its own collection of upstream.
 */
class ThemeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ThemeCollector(transform = collector))
    }

    private class ThemeCollector(
        private val transform: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key and an empty Preferences from an error handler both give "".
            val data = value[PreferenceKeys.themeKey] ?: ""
            transform.emit(data)
        }
    }
}
