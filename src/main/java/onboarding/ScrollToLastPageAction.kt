/*
 * Turns a scope and a j_2 state into a no-argument callback that launches
 * scrollToLastPageCoroutine without waiting.
 */
package onboarding

import kotlinx.coroutines.launch

class ScrollToLastPageAction(private val scope: kotlinx.coroutines.CoroutineScope, private val pagerState: b8.j_2) : () -> kotlin.Unit {
    override operator fun invoke() {
        scope.launch {
            scrollToLastPageCoroutine(pagerState)
        }
    }
}
