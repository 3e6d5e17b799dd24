/*
 * Wraps a Compose boolean state as a callback that stores each value it receives.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.runtime.MutableState

class BooleanStateSetterA(
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
