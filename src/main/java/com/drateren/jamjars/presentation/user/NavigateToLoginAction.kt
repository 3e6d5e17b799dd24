/*
 * A no-argument callback that, when invoked, sends the given controller to the "login" route.
 */
package com.drateren.jamjars.presentation.user

import androidx.navigation.NavHostController
import navigation.NavigationUtils

class NavigateToLoginAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        NavigationUtils.navigateTo(navController, route = "login")
    }
}
