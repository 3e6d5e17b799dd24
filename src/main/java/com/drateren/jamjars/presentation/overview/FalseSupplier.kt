/*
 * Supplies a fresh Compose boolean state set to false each time it is invoked.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.functions.Function0

object FalseSupplier : Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(false)
}
