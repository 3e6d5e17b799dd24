/*
 * Builds an error handler: an IOException becomes one empty Preferences emission, so collection
 * goes on with defaults, and any other exception is rethrown.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal fun AnimatedJarsErrorHandler(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { exception ->
  if (exception is IOException) {emit(emptyPreferences())} else {throw exception}
}
