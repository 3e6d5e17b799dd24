package app.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

/**
 * Read failures (IOException) emit empty preferences, so collectors fall back to defaults. Any
 * other exception is rethrown.
 */
internal suspend inline fun FlowCollector<Preferences>.AnimatedJarsErrorHandler(exception: Throwable)
    {
  if (exception is IOException) {emit(emptyPreferences())} else {throw exception}
}
