/*
 * Opens a fixed mailto URI with a preset subject through the given UriHandler.
 */
package app.settings

import androidx.compose.ui.platform.UriHandler

class LaunchFeedbackEmail(private val uriHandler: UriHandler) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("mailto:contact@developer.example?Subject=JamJars Feedback")
    }
}
