/*
 * Wraps the Material 3 filled Button in a bordered, vertically padded form whose label color is
 * set apart from the container colors. With the defaults the container is transparent, so the
 * button looks outlined, drawn only by its border in the onBackground color. The shape defaults to
 * corners of 20 percent of the shorter side.
 */
package app.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Material 3 Button with bordered outline and a text label, padded vertically. */
@Composable
fun Button(
    text: String,
    modifier: Modifier = Modifier,
    verticalPadding: Dp = 2.dp,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    containerColor: Color = Color.Transparent,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = containerColor),
    shape: Shape = RoundedCornerShape(20),
    borderWidth: Dp = 2.dp,
    borderColorOutline: Color = MaterialTheme.colorScheme.onBackground,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The padding comes after the caller's modifier, so with a caller-set size it is taken from
    // inside that size.
    val buttonModifier = modifier.padding(vertical = verticalPadding)
    val border = BorderStroke(borderWidth, borderColorOutline)
    // colors is built from containerColor only when the caller passes no colors, so an explicit
    // colors argument makes containerColor have no effect.
    Button(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border
    ) {
        // The label takes contentColor directly, so the content color inside colors does not set
        // the text color.
        Text(text = text, color = contentColor)
    }
}
