/*
 * Callable that opens the app's store page through the given UriHandler when invoked.
 */
package app.settings

import androidx.compose.ui.platform.UriHandler

class RateAppAction(
  private val uriHandler: UriHandler
) :() ->Unit{
  override fun invoke() {
    uriHandler
      .openUri(
        "http://play.google.com/store/apps/details?id=com.drateren.jamjars"
      )
  }
}
