package com.drateren.jamjars.presentation.user

import navhost.NavigationHost

/**
 * Implements () -> Unit so it fits any no-argument callback, such as a back button.
 */
class NavigateUpAction(
    private val navController: NavigationHost,
) : () -> Unit {

    override fun invoke() {
        navController.navigateUp()
    }
}
