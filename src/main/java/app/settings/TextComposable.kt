/*
 * Embeds a TextView from LinkTextViewFactory in Compose with a remembered scroll position, filling
 * it with the HTML text.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.prefs.ComposeUtils

class TextComposable(private val text: String) {
    @Composable
    fun Content() = AndroidView(
        factory = LinkTextViewFactory,
        modifier = ComposeUtils.scrollableModifier(Modifier, ComposeUtils.rememberScrollPosition()),
        update = remember(text) { HtmlTextSetter(text) }
    )
}
