package com.drateren.jamjars.presentation.overview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateFactory : Function0<MutableState<Boolean>> {
    /**
     * Used as an initializer; every call makes a new state holding false.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
