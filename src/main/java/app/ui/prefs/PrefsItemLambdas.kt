/*
 * Exposes PrefsItemSpacerLambda's 16 dp spacer lambda under the name spacer.
 */
package app.ui.prefs

import androidx.compose.runtime.Composable

object PrefsItemLambdas {
    val spacer: @Composable PrefsItemScope.() -> Unit = PrefsItemSpacerLambda.instance
}
