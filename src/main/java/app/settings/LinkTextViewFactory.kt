/*
 * Creates a TextView with LinkMovementMethod set, so link spans in its text respond to taps and
 * the text can scroll.
 */
package app.settings

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

internal object LinkTextViewFactory : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
