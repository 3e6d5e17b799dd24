package onboarding

import kotlinx.coroutines.launch

class PagerResetAction(private val scope: kotlinx.coroutines.CoroutineScope, private val pagerState: b8.j_2) : () -> kotlin.Unit {
    override operator fun invoke() {
        // Each call launches a new coroutine and returns at once, so repeated calls can overlap.
        scope.launch {
            pagerAdvanceCoroutine(pagerState)
        }
    }
}
