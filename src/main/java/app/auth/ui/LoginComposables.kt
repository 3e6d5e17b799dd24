/*
 * Groups the login content and back-icon lambdas so callers reach both through one object.
 */
package app.auth.ui

import androidx.compose.runtime.Composable

object LoginComposables {

    val loginScreen: @Composable () -> Unit = LoginContentLambda.instance

    val backButton: @Composable () -> Unit = LoginBackLambda.instance
}
