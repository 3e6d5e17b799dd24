/*
 * Provides two shared composable lambdas for dialog buttons: one shows the cancel label and one
 * the save label, both as body2 text in the theme's primary colour. Each lambda object is wrapped
 * once by composableLambdaInstance under its own fixed key. Callers reuse these instances through
 * cancelButton and saveButton.
 */
package app.deadline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.R
import app.dialog.Text

internal object ButtonLambdas {
    internal val cancelButton = composableLambdaInstance(430043914, false, CancelButtonContent)
    internal val saveButton = composableLambdaInstance(-2002557631, false, SaveButtonContent)

    internal object CancelButtonContent : Function3<RowScope, Composer, Int, Unit> {
        @Composable
        override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
            // When this bit test on p3 passes and the composer reports that it is skipping, the
            // text is not emitted again and the group is closed instead.
            if ((p3 and 0x51) == 16 && p2.skipping) {
                p2.skipToGroupEnd()
            } else {
                Text(
                    text = stringResource(id = R.string.cancel_button),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }

    internal object SaveButtonContent : Function3<RowScope, Composer, Int, Unit> {
        @Composable
        override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
            // This is the same skip test as the cancel content; only the string resource differs.
            if ((p3 and 0x51) == 16 && p2.skipping) {
                p2.skipToGroupEnd()
            } else {
                Text(
                    text = stringResource(id = R.string.save_button),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
