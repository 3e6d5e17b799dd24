/*
 * Lets a Compose boolean state be passed as a callback, writing every received value into it.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.runtime.MutableState

class BooleanStateSetterB(
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
