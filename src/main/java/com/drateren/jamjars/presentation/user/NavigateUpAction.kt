/*
 * A no-argument callable that moves the given navigation controller one step up.
 */
package com.drateren.jamjars.presentation.user

import androidx.navigation.NavHostController

class NavigateUpAction(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        navController.navigateUp()
    }
}
