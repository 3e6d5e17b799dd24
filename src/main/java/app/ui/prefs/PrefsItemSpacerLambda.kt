/*
 * Holds one shared composable lambda with a PrefsItemScope receiver that emits a 16 dp tall
 * Spacer. PrefsItemLambdas.spacer refers to it.
 */
package app.ui.prefs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PrefsItemSpacerLambda {
    val instance: @Composable PrefsItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
