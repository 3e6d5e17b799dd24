package com.drateren.jamjars.presentation.user

import navigation.NavigationUtils
import navhost.NavigationHost

/**
 * Being a () -> Unit, an instance can be handed straight to any no-argument callback.
 */
class NavigateToSignUpAction(
    private val navController: NavigationHost,
) : () -> Unit {

    override fun invoke() {
        NavigationUtils.navigate(navController, "signup")
    }
}
