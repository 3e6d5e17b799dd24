/*
 * Renders one row of the jar list from an item scope and an index. It first builds dirty bits for
 * the two arguments. It then either takes the composer's skip branch or looks up the jar at that
 * index. In the second case it hands the jar to OverviewScreenKt.JarItem, together with every
 * constructor field unchanged. The same view models, eleven states, scope, image loader and
 * navigator therefore reach each invocation of one instance. The index is used directly on jars,
 * so jars must be the list whose positions the caller is iterating.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import app.models.Jar
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope

class JarItemsContent(
    private val jars: List<Jar>,
    private val model: OverviewViewModel,
    private val premiumModel: PremiumViewModel,
    private val listState: OverviewState,
    private val context: Context,
    private val mutableState1: j0.m1_2<*>,
    private val mutableState2: j0.m1_2<*>,
    private val mutableState3: j0.m1_2<*>,
    private val mutableState4: j0.m1_2<*>,
    private val mutableState5: j0.m1_2<*>,
    private val mutableState6: j0.m1_2<*>,
    private val mutableState7: j0.m1_2<*>,
    private val mutableState8: j0.m1_2<*>,
    private val mutableState9: j0.m1_2<*>,
    private val mutableState10: j0.m1_2<*>,
    private val mutableState11: j0.m1_2<*>,
    private val scope: CoroutineScope,
    private val imageLoader: c0.h3_2,
    private val navigator: s4.i_2
) : Function4<u.g_2, Int, j0.i_2, Int, Unit> {
    override fun invoke(
        item: u.g_2,
        index: Int,
        composer: j0.i_2,
        flags: Int
    ) {
        var dirty = flags
        // Bits 0xe of flags hold the item's status; only when the caller left them at 0 is the
        // composer asked, setting 4 or 2 there.
        if ((flags and 0xe) == 0) {
            dirty = (if (composer.J(item)) 4 else 2) or flags
        }
        // The index gets the same treatment in bits 0x70, with 32 or 16.
        if ((flags and 0x70) == 0) {
            dirty = dirty or (if (composer.j(index)) 32 else 16)
        }

        // Skip when neither the item scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.u()) {
            composer.y()
        } else {
            // An index past the end of jars throws here, before JarItem is called.
            val jar = jars[index]

            OverviewScreenKt.JarItem(
                model,
                premiumModel,
                listState,
                context,
                mutableState1,
                mutableState2,
                mutableState3,
                mutableState4,
                mutableState5,
                mutableState6,
                mutableState7,
                mutableState8,
                mutableState9,
                mutableState10,
                mutableState11,
                scope,
                imageLoader,
                navigator,
                jar,
                a0.k0_2.b(item, u0.f_2.a_2.s),
                composer
            )
        }
    }
}
