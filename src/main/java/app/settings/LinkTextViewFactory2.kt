/*
 * Creates TextViews whose link spans respond to taps through LinkMovementMethod.
 */
package app.settings

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

val LinkTextViewFactory2: (Context) -> TextView = { context ->
    TextView(context).apply {
        movementMethod = (LinkMovementMethod.getInstance())
    }
}
