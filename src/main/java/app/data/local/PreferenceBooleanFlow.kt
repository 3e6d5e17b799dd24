/*
 * Exposes a Preferences flow as a Boolean flow. Each collect subscribes upstream afresh, mapping
 * values through PreferenceBooleanCollector.
 */
package app.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceBooleanFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) =
      upstream.collect(PreferenceBooleanCollector(collector))
}
