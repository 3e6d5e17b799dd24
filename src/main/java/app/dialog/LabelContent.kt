/*
 * Holds an icon vector, its content-description label and a tint color, and draws them as a
 * Material3 Icon when invoked as a composable.
 */
package app.dialog

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class LabelContent(
    val style: ImageVector,
    val label: String,
    val color: Color,
    val changed: Int,
) {
    @Composable
    operator fun invoke() {
        Icon(
            style,
            label,
            tint = color,
        )
    }
}
