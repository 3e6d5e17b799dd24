/*
 * Each call returns the result of ib.d.s(false), typed as a j0.m1_2<Boolean>.
 */
package com.drateren.jamjars.presentation.overview

object FalseStateFactoryTwo : Function0<j0.m1_2<Boolean>> {
    override fun invoke(): j0.m1_2<Boolean> {
        return ib.d.s(false)
    }
}
