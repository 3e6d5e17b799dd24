/*
 * Holds ready-made composable lambdas for an "Archive" title and a back arrow icon, so callers can
 * pass them as slot content.
 */
package app.archive

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import app.dialog.Text

object ArchiveComposables {
    public val archiveTitle: @Composable () -> Unit = {
        Text(
            text = "Archive",
        )
    }
    /**
     * The AutoMirrored arrow flips in right-to-left layouts, and its content description labels it
     * for accessibility services.
     */
    public val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colors.onPrimary
        )

    }
}
