package com.drateren.jamjars.presentation.overview

object FalseStateFactory : Function0<j0.m1_2<Boolean>> {
    /**
     * Used as an initializer; every call passes false to ib.d.s afresh.
     */
    override fun invoke(): j0.m1_2<Boolean> {
        return ib.d.s(false)
    }
}
