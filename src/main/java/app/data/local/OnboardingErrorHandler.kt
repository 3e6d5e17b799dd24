/*
 * Acts as a catch handler for a Preferences flow: an IOException turns into one empty Preferences
 * so readers fall back to defaults, and any other throwable is rethrown.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class OnboardingErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<Preferences>,
        throwable: Throwable,
    ) {
        if (throwable is IOException) {
            flowCollector.emit(emptyPreferences())
        } else {
            throw throwable
        }
    }
}
