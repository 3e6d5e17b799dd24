/*
 * Parses an HTML string into styled text and sets it on a TextView.
 */
package app.settings

import android.os.Build
import android.text.Html
import android.widget.TextView

class HtmlTextBinder(private val html: String) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // API 24 and later use the flags overload; earlier versions use the single-argument call.
        view.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, 63)
            else Html.fromHtml(html)
    }
}
