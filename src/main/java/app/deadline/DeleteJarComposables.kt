package app.deadline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.Text
import com.drateren.jamjars.R

/**
 * Stores the delete jar dialog's composable lambdas.
 */
internal object DeleteJarComposables {
    /** Renders the warning message shown in the delete confirmation dialog. */
    internal val deleteWarningLambda: @Composable () -> Unit = {
        Text(
            text = "This will delete the jar from your saved jars. If this jar is shared with others, they will continue to have access."
        )
    }

    /** Renders the cancel button inside the delete confirmation dialog. */
    internal val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel_button),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }

    /** Renders the confirm button inside the delete confirmation dialog. */
    internal val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.confirm_button),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }

    /** Renders the title shown in the delete confirmation dialog. */
    internal val deleteTitleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.cd_delete_jar) + "?"
        )
    }

}
