package app.deadline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.dialog.AuthButton
import com.drateren.jamjars.R

/**
 * Stores the delete jar dialog's composable lambdas.
 */
internal object DeleteJarComposables {
    /** Renders the warning message shown in the delete confirmation dialog. */
    internal val deleteWarningLambda = composableLambdaInstance(-1587718416, false) { composer: Composer?, _: Int? ->
        AuthButton(
            text = "This will delete the jar from your saved jars. If this jar is shared with others, they will continue to have access.",
            composer = composer
        )
    }

    /** Renders the cancel button inside the delete confirmation dialog. */
    internal val cancelButtonLambda = composableLambdaInstance(428503662, false) { _: RowScope, composer: Composer?, _: Int? ->
        AuthButton(
            text = stringResource(R.string.cancel_button, composer),
            textStyle = MaterialTheme.typography.j,
            color = MaterialTheme.colorScheme.y(),
            composer = composer
        )
    }

    /** Renders the confirm button inside the delete confirmation dialog. */
    internal val confirmButtonLambda = composableLambdaInstance(-1393686043, false) { _: RowScope, composer: Composer?, _: Int? ->
        AuthButton(
            text = stringResource(R.string.confirm_button, composer),
            textStyle = MaterialTheme.typography.j,
            color = MaterialTheme.colorScheme.y(),
            composer = composer
        )
    }

    /** Renders the title shown in the delete confirmation dialog. */
    internal val deleteTitleLambda = composableLambdaInstance(-1798416815, false) { composer: Composer?, _: Int? ->
        AuthButton(
            text = stringResource(R.string.cd_delete_jar, composer) + "?",
            composer = composer
        )
    }

}
