/*
 * Shows HTML text in a vertically scrollable Android view, built by LinkTextViewFactory2 and
 * filled by HtmlTextBinder.
 */
package app.settings

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

class HtmlDescriptionContent(private val html: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val scrollState = rememberScrollState()
        val modifier = Modifier.verticalScroll(scrollState)
        // remember(html) keeps one binder per html value, so the update callback changes only when
        // the text changes.
        AndroidView(update = remember(html) { HtmlTextBinder(html) }, modifier = modifier, factory = LinkTextViewFactory2)
    }
}
