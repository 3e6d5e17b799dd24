package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import app.ui.prefs.PreferenceItem
import app.ui.prefs.PrefsScope
import com.drateren.jamjars.R

/**
 * Runs as a composable extension on PrefsScope; the scope itself goes unused.
 */
class RatePreferenceItem(
  private val uriHandler: UriHandler
) : @Composable PrefsScope.() ->Unit{
  @Composable
  override fun invoke(scope: PrefsScope) {
    // Always enabled; a tap opens the store page via RateAppAction.
    PreferenceItem(
      title = stringResource(R.string.rate),
      subtitle = "I appreciate honest ratings.",
      enabled = true,
      onClick = RateAppAction(uriHandler),
    )
  }
}
