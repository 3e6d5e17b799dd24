/*
 * Shows a jar's note as a justified AuthButton inside an animated content block, but only while
 * the target state is true. The caller passes its ColumnScope so the row can be aligned within
 * that column.
 */
package app.archive

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.dialog.AuthButton
import app.models.Jar

class ArchiveAnimatedContent(private val jar: Jar) {
    @Composable
    public fun AnimatedContentScope.invoke(targetState: Boolean, columnScope: ColumnScope) {
        if (targetState) {
            // Modifier.align(Alignment.Start) is a ColumnScope extension, so it is reached through
            // with(columnScope); a false target state emits nothing.
            Row(
                // aligned within the enclosing column
                modifier = with(columnScope) { Modifier.fillMaxWidth().align(Alignment.Start) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) { AuthButton(
                text = jar.note,
                color = MaterialTheme.colors.p(),
                textAlign = TextAlign.Justify
            ) }
        }
    }

}
