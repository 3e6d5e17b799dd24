/*
 * Provides one RowScope composable lambda that draws the cancel string in primary color and
 * bodyLarge type, the same output as ButtonContent.cancelButtonText.
 */
package app.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R

object DialogCancelButton {
    /**
     * The string is passed positionally, which fills Text's text parameter.
     */
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.cancel_button),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
