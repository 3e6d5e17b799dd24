/*
 * Holds the two label composables, each wrapped once by q0.b_2.c with its own fixed integer key
 * and false.
 */
package com.drateren.jamjars.presentation.overview

object OverviewComposableCache {

    val pinnedLabelLambda: q0.a_2 = q0.b_2.c(-1842072127, PinnedLabelComposable, false)

    val othersLabelLambda: q0.a_2 = q0.b_2.c(-443483272, OthersLabelComposable, false)
}
