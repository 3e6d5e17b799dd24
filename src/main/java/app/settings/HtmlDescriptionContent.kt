package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

class HtmlDescriptionContent(private val html: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val scrollState = ac.c_2.u(currentComposer)
        val modifier = ac.c_2.w(Modifier, scrollState)
        // remember(html) keeps one binder per html value, so the update callback changes only when
        // html changes.
        AndroidView(update = remember(html) { HtmlTextBinder(html) }, modifier = modifier, factory = LinkTextViewFactory2)
    }
}
