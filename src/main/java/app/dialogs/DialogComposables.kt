/*
 * Supplies composable content for dialogs: a themed close-button label and a full-width column
 * with the history title. Both read strings and theme colors, so they can run only inside a
 * composition.
 */
package app.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.drateren.jamjars.R

object DialogComposables {

    /**
     * The RowScope receiver limits this to row content slots, such as a button's.
     */
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.close_button),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button
        )
    }

    val historyDialogContent: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.history_dialog_title),
                color = MaterialTheme.colors.onSurface
            )
        }
    }
}
