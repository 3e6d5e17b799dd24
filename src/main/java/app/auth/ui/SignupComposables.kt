/*
 * Groups the signup content and back-icon lambdas so callers reach both through one object.
 */
package app.auth.ui

import androidx.compose.runtime.Composable

object SignupComposables {

    val signupScreen: @Composable () -> Unit = SignupContentLambda.instance

    val backButton: @Composable () -> Unit = SignupBackLambda.instance
}
