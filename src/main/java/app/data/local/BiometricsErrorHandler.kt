/*
 * Returns a Preferences error handler that answers an IOException by emitting empty Preferences
 * and rethrows every other exception unchanged.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal fun BiometricsErrorHandler(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { exception ->
  if (exception is IOException) {emit(emptyPreferences())} else {throw exception}
}
