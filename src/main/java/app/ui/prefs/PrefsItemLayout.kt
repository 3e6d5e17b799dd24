/*
 * Lays out one preference row as a vertically centred Row with an optional icon, a text column and
 * optional trailing content. The secondary text goes under the main text in the column. isCompact
 * and whether secondaryText is given choose the row's minimum height and its top and bottom
 * padding.
 */
package app.ui.prefs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PrefsItemLayout {
    @Composable
    fun ItemLayout(
        modifier: Modifier = Modifier,
        isCompact: Boolean = true,
        icon: (@Composable () -> Unit)? = null,
        secondaryText: (@Composable () -> Unit)? = null,
        trailing: (@Composable () -> Unit)? = null,
        text: @Composable () -> Unit
    ) {
        // Example: non-compact with secondary text gives min 48, top 12 and bottom 12. Non-compact
        // without it gives 48, 4 and 4. Compact always gives 32, 12 and 0.
        val minHeight = if (isCompact) 32f else 48f
        val topPadding = if (secondaryText == null && !isCompact) 4f else 12f
        val bottomPadding = when {
            isCompact -> 0f
            secondaryText != null -> 12f
            else -> 4f
        }

        // heightIn comes before padding, so the minimum height includes the vertical padding
        // rather than being added to it.
        Row(
            modifier = modifier
                .heightIn(min = minHeight.dp)
                .padding(start = 16.dp, top = topPadding.dp, end = 16.dp, bottom = bottomPadding.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (icon != null) {
                // The icon slot is at least 40 dp square and grows if the icon is larger.
                Box(
                    modifier = Modifier.sizeIn(minWidth = 40.dp, minHeight = 40.dp)
                ) {
                    icon()
                }
            }
            // Text column takes the remaining width between icon and trailing content
            Column(modifier = Modifier.weight(1f)) {
                text()
                if (secondaryText != null) {
                    secondaryText()
                }
            }
            // Trailing content keeps its own width, and the weighted column takes what is left, so
            // trailing content sits at the end edge.
            if (trailing != null) {
                trailing()
            }
        }
    }
}
