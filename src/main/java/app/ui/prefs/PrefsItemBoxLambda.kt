/*
 * Holds one composable lambda with a PrefsItemScope receiver that only adds a 16 dp tall Spacer,
 * like PrefsItemSpacerLambda.instance.
 */
package app.ui.prefs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PrefsItemBoxLambda {
    val instance: @Composable PrefsItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
