/*
 * Turns a scope and pager state into a no-argument callback; each call launches
 * PagerAdvanceCoroutine without waiting for it.
 */
package onboarding

import kotlinx.coroutines.launch

class PagerResetAction(private val scope: kotlinx.coroutines.CoroutineScope, private val pagerState: com.google.accompanist.pager.PagerState) : () -> kotlin.Unit {
    override operator fun invoke() {
        scope.launch {
            PagerAdvanceCoroutine(pagerState)
        }
    }
}
