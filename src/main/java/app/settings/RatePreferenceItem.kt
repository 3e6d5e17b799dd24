/*
 * Composable callable object that draws an always-enabled text preference, so a click opens the
 * store page through RateAppAction.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import app.ui.prefs.items.TextPref
import app.ui.prefs.PrefsScope
import com.drateren.jamjars.R

class RatePreferenceItem(
  private val uriHandler: UriHandler
) {
  @Composable
  operator fun invoke(scope: PrefsScope) {
    TextPref(
      title = stringResource(R.string.rate),
      summary = "I appreciate honest ratings.",
      enabled = true,
      onClick = RateAppAction(uriHandler),
    )
  }
}
