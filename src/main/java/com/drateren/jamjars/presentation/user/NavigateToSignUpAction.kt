/*
 * A no-argument callable that sends the given navigation controller to the "signup" route via
 * NavigationUtils.
 */
package com.drateren.jamjars.presentation.user

import navigation.NavigationUtils
import androidx.navigation.NavHostController

class NavigateToSignUpAction(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        NavigationUtils.navigate(navController, "signup")
    }
}
