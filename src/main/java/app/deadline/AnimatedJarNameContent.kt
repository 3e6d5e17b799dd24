/*
 * Renders the note of a Jar as justified text through AuthButton, centred in a full-width row. An
 * instance is called like a composable function with an animation scope and a visibility flag, and
 * it draws nothing when the flag is false.
 */
package app.deadline

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.dialog.AuthButton
import app.models.Jar

/**
 * The Jar is fixed at construction, so every render of one instance shows the same note.
 */
internal class AnimatedJarNameContent(private val content: Jar) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, visible: Boolean) {
        // With visible false nothing is emitted; scope is not read anywhere in this body.
        if (visible) {
            Row(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.Companion.CenterHorizontally),
                horizontalArrangement = Arrangement.Center,
                content = { composer: Composer? ->
                    AuthButton(
                        text = content.note,
                        color = MaterialTheme.colorScheme.p(),
                        textAlign = TextAlign.Justify,
                        composer = composer
                    )
                },
            )
        }
    }
}
