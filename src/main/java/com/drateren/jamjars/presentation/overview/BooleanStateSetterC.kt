/*
 * Adapts a boolean MutableState to a (Boolean) -> Unit callback that overwrites its value on each
 * call.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.runtime.MutableState

class BooleanStateSetterC(
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
