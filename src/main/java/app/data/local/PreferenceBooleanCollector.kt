/*
 * Maps each Preferences snapshot to a Boolean by reading bioEnabledKey, substituting false when it
 * is unset, and forwarding the result downstream.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import app.data.local.PreferenceKeys.bioEnabledKey
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceBooleanCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    val result = value[bioEnabledKey] ?: false
    downstream.emit(result)
  }
}
