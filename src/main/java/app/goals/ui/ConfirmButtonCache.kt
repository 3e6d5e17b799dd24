/*
 * Holds one shared composable lambda that renders the confirm label in the primary colour and
 * large body style, for use as a button's row content.
 */
package app.goals.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.drateren.jamjars.R

import app.dialog.Text

object ConfirmButtonCache {
    val confirmButton: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.confirm_button),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
