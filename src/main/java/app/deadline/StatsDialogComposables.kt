package app.deadline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dialog.AuthButton
import com.drateren.jamjars.R

/**
 * Stores the statistics dialog's composable lambdas.
 */
internal object StatsDialogComposables {
    /** Renders the title shown inside the stats dialog. */
    internal val statsDialogLambda = composableLambdaInstance(-1830260055, false) { composer: Composer?, _: Int? ->
        Column(
            modifier = Modifier.Companion.fillMaxWidth(),
            content = { composer2: Composer? ->
                AuthButton(
                    text = stringResource(R.string.cd_stats, composer2),
                    color = MaterialTheme.colorScheme.f(),
                    composer = composer2
                )
            },
        )
    }

    /** Renders the close control for the statistics dialog. */
    internal val statsCloseButtonLambda = composableLambdaInstance(-311156884, false) { _: RowScope, composer: Composer?, _: Int? ->
        AuthButton(
            text = stringResource(R.string.close_button, composer),
            textStyle = MaterialTheme.typography.j,
            color = MaterialTheme.colorScheme.y(),
            composer = composer
        )
    }
}
