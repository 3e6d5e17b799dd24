/*
 * Acts as a catch handler for the theme Preferences flow: an IOException emits one empty
 * Preferences so readers see defaults, and any other throwable is rethrown.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class ThemeErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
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
