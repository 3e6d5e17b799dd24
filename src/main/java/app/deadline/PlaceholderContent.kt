/*
 * Provides one shared composable lambda, built once under a fixed key, that emits no UI at all.
 */
package app.deadline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object PlaceholderContent {
    internal val placeholder = composableLambdaInstance(-96802895, false, PlaceholderLambda)

    internal object PlaceholderLambda : Function2<Composer, Int, Unit> {
        @Composable
        override fun invoke(p1: Composer, p2: Int) {
            // When this bit test passes and the composer is skipping, the group is skipped; in
            // every other case the body still emits nothing.
            if ((p2 and 0xb) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
            }
        }
    }
}
