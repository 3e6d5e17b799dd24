/*
 * Renders the stored HTML string into a TextView, using compact mode on API 24 and later.
 */
package app.settings

import android.os.Build
import android.text.Html
import android.widget.TextView

class HtmlTextSetter(private val text: String) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        else Html.fromHtml(text)
    }
}
