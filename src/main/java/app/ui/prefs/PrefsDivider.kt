/*
 * Draws a horizontal rule as a filled Box. Padding comes before the width and height, so
 * startIndent is taken off both ends and the line stays centred.
 */
package app.ui.prefs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The default colour is read from the current theme on each call: onSurface at 12% alpha.
 */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
    startIndent: Dp = 0.dp
) {
    // A 1 dp thickness with a 16 dp indent gives a 1 dp tall line that is 32 dp narrower than its
    // parent.
    Box(
        modifier = modifier
            .padding(start = startIndent, end = startIndent)
            .fillMaxWidth()
            .height(thickness)
            .background(color)
    )
}
