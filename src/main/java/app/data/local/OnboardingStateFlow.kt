/*
 * Maps each Preferences value from upstream to the onboarding-completed flag, emitting false when
 * the key is absent. Collection is cold, so every collector of this flow starts its own collection
 * of upstream.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnboardingStateFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(OnboardingCollector(transform = collector))
    }

    private class OnboardingCollector(
        private val transform: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key and an empty Preferences from an error handler both produce false.
            val data = value[PreferenceKeys.onboardingCompletedKey] ?: false
            transform.emit(data)
        }
    }
}
