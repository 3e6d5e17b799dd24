/*
 * Draws the list label read from R.string.others_label. It builds a modifier from the item scope,
 * u0.f_2.a_2.s and the values 16, 0, 32, 0, and reads two values from the composer. It passes the
 * label, modifier and those values to kd.u_2.b. Apart from the string resource it matches
 * PinnedLabelComposable line for line.
 */
package com.drateren.jamjars.presentation.overview

import com.drateren.jamjars.R

object OthersLabelComposable : Function3<u.g_2, j0.i_2, Int, Unit> {

    override fun invoke(
        item: u.g_2,
        composer: j0.i_2,
        flags: Int
    ) {
        // Only when bits 0xe of flags are 0 is the composer asked about item, setting 4 or 2
        // there; otherwise flags is kept as given.
        val dirty = if ((flags and 0xe) == 0) flags or (if (composer.J(item)) 4 else 2) else flags

        // Skip when the item scope did not change
        if ((dirty and 0x5b) == 18 && composer.u()) {
            composer.y()
        } else {
            val label = ah.j_2.X0(R.string.others_label, composer)

            val modifier =
                a0.k0_2.b(
                    item,
                    a0.m0_2.Q(u0.f_2.a_2.s, 16f, 0f, 32f, 0f)
                )

            kd.u_2.b(
                0, 0, 0, 0, 0, 98296,
                (composer.x(h0.p0_2.a_5) as h0.o0_2).f(),
                0L, 0L, 0L,
                composer,
                modifier,
                (composer.x(h0.b5_2.a_5) as h0.a5_2).m,
                null, null, null, null, null,
                label,
                null,
                false
            )
        }
    }
}
