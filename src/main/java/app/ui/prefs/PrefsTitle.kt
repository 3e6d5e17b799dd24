/*
 * Shows a preference section heading in semibold text, inset 16 dp from the start of a full-width
 * Box. Its colour is the theme's primary colour unless one is passed.
 */
package app.ui.prefs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun PrefsTitle(
    title: String,
    color: Color = MaterialTheme.colorScheme.primary
) {
    Box(
        modifier = Modifier
            .padding(start = 16.dp)
            .fillMaxWidth()
    ) {
        // The size is 85% of the ambient LocalTextStyle size, so a 16 sp style gives 13.6 sp.
        Text(
            text = title,
            color = color,
            fontSize = LocalTextStyle.current.fontSize * 0.85f,
            fontWeight = FontWeight.SemiBold
        )
    }
}
