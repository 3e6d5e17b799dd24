/*
 * Composable lambda that renders a fixed string as a Material 3 Text in a fixed color, both set at
 * construction.
 */
package app.deadline

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ColoredTextContent(
    private val text: String,
    private val color: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = text,
            color = color,
        )
    }
}
