/*
 * Suspends while animating the pager one page forward from its current page.
 */
package onboarding

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun PagerAdvanceCoroutine(pagerState: PagerState) {
    val next = pagerState.currentPage + 1
    pagerState.animateScrollToPage(next)
}
