/*
 * Supplies an empty composable lambda, so the placeholder screen draws nothing.
 */
package app.auth.ui

import androidx.compose.runtime.Composable

object PlaceholderContentLambda {
    val instance: @Composable () -> Unit = {}
}
