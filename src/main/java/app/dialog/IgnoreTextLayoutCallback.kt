/*
 * A text layout callback that discards each TextLayoutResult it receives.
 */
package app.dialog

import androidx.compose.ui.text.TextLayoutResult

object IgnoreTextLayoutCallback : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {}
}
