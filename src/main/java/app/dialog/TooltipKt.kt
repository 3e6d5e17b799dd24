package app.dialog

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltipBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An icon button with a plain tooltip. The same text is the tooltip text and the icon's
 * content description.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Tooltip(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector,
    tint: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit = {},
) {
    // The tooltip background is always onSurface, so the tint argument does not change it.
    val tooltipBg = MaterialTheme.colorScheme.onSurface
    PlainTooltipBox(
        tooltip = { Text(text = text) },
        containerColor = tooltipBg
    ) {
        // The anchor is added to the caller's modifier, so the tooltip attaches to this button.
        IconButton(
            onClick = onClick,
            modifier = modifier.tooltipAnchor(),
            content = { Icon(imageVector = icon, contentDescription = text, tint = tint) }
        )
    }
}
