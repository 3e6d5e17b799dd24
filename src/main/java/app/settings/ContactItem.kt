/*
 * Shows a contact preference row whose tap opens a feedback email through the given UriHandler.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R
import app.ui.prefs.items.TextPref
import app.ui.prefs.PrefsScope

class ContactItem(private val uriHandler: UriHandler) {
    @Composable
    operator fun invoke(prefsScope: PrefsScope) {
        val label = stringResource(R.string.contact)
        val subtitle = "I always listen to feedback."
        // A new LaunchFeedbackEmail is built on each recomposition; it holds only the handler.
        TextPref(title = label, summary = subtitle, onClick = LaunchFeedbackEmail(uriHandler), enabled = true)
    }
}
