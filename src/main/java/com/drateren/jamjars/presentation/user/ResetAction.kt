package com.drateren.jamjars.presentation.user

import s4.x_2

/**
 * Wraps the j() call as a no-argument callback for UI handlers.
 */
class ResetAction(private val resettable: x_2) : (() -> Unit) {
    override fun invoke() {
        resettable.j()
    }
}
