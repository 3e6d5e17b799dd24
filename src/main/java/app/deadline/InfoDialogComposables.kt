package app.deadline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.AuthButton
import com.drateren.jamjars.R

/**
 * Stores the info dialog's composable lambdas.
 */
internal object InfoDialogComposables {
    /** Explains that shared jars switch into view-only mode when the Premium plan is no longer active. */
    internal val viewOnlyNoticeLambda = composableLambdaInstance(1773092690, false) { composer: Composer?, _: Int? ->
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(16.dp),
            content = { composer2: Composer? ->
                AuthButton(
                    text = "This jar is in view-only mode. This is because you do not currently have Premium but this jar has previously been shared. You will continue to receive updates but cannot update the jar unless you resubscribe.",
                    composer = composer2
                )
            },
        )
    }

    /** Renders the close control for the explanatory info dialog. */
    internal val closeButtonLambda = composableLambdaInstance(-1025004434, false) { _: RowScope, composer: Composer?, _: Int? ->
        AuthButton(
            text = stringResource(R.string.close_button, composer),
            textStyle = MaterialTheme.typography.j,
            color = MaterialTheme.colorScheme.y(),
            composer = composer
        )
    }

    /** Renders the informational dialog title. */
    internal val infoDialogLambda = composableLambdaInstance(-1627939695, false) { composer: Composer?, _: Int? ->
        Column(
            modifier = Modifier.Companion.fillMaxWidth(),
            content = { composer2: Composer? ->
                AuthButton(
                    text = stringResource(R.string.info_dialog_title, composer2),
                    color = MaterialTheme.colorScheme.f(),
                    composer = composer2
                )
            },
        )
    }
}
