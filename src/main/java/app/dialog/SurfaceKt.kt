/*
 * Wraps a Material 3 Card with a fixed rounded shape, a configurable border and container color,
 * and outer padding. The content lambda runs in the Card's column scope, so its children stack
 * vertically.
 */
package app.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Card with rounded corners and a border, padded on all sides. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.surface,
    borderThickness: Dp = 2.dp,
    borderColor: Color = MaterialTheme.colorScheme.outline,
    outerPadding: Dp = 16.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // The padding is added to the caller's modifier before the card draws, so it lies outside the
    // border and background and spaces the card from its neighbours.
    val modifier = modifier.padding(outerPadding)
    // Only the container color is overridden, so the other card colors keep their CardDefaults
    // values.
    val colors = CardDefaults.cardColors(containerColor = color)
    // RoundedCornerShape(20) takes a percentage, so each corner is 20 percent of the shorter side.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(20),
        colors = colors,
        border = BorderStroke(borderThickness, borderColor),
        content = content
    )
}
