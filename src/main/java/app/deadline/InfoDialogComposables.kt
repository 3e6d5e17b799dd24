package app.deadline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.Text
import com.drateren.jamjars.R

/**
 * Stores the info dialog's composable lambdas.
 */
internal object InfoDialogComposables {
    /** Explains that shared jars switch into view-only mode when the Premium plan is no longer active. */
    internal val viewOnlyNoticeLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(16.dp),
            content = {
                Text(
                    text = "This jar is in view-only mode. This is because you do not currently have Premium but this jar has previously been shared. You will continue to receive updates but cannot update the jar unless you resubscribe."
                )
            },
        )
    }

    /** Renders the close control for the explanatory info dialog. */
    internal val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.close_button),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }

    /** Renders the informational dialog title. */
    internal val infoDialogLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.Companion.fillMaxWidth(),
            content = {
                Text(
                    text = stringResource(R.string.info_dialog_title),
                    color = MaterialTheme.colorScheme.onBackground
                )
            },
        )
    }
}
