/*
 * Groups the placeholder content and back-icon lambdas so callers reach both through one object.
 */
package app.auth.ui

import androidx.compose.runtime.Composable

object PlaceholderComposables {

    val placeholderScreen: @Composable () -> Unit = PlaceholderContentLambda.instance

    val backButton: @Composable () -> Unit = PlaceholderBackLambda.instance
}
