package com.drateren.jamjars.presentation.user

import androidx.navigation.NavHostController

/**
 * Wraps navigateUp() as a no-argument callback for UI handlers.
 */
class ResetAction(private val resettable: NavHostController) : (() -> Unit) {
    override fun invoke() {
        resettable.navigateUp()
    }
}
