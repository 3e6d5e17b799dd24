/*
 * Holds composable lambdas with a RowScope receiver, the shape a Material 3 button's content slot
 * takes. Each one draws a single string resource in the theme's primary color and bodyLarge style.
 */
package app.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R

// Text contents for the cancel and confirm text buttons of a dialog
object ButtonContent {
    /**
     * The theme and string are read inside the lambda, so the text follows the locale and color
     * scheme wherever it is invoked.
     */
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel_button),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    /**
     * Styled the same as the cancel text, so any style change must be made in both.
     */
    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.confirm_button),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
