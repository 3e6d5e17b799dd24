/*
 * Calls f with h() minus one and offset 0.0f; for example, h() = 5 passes 4.
 */
package onboarding

suspend fun scrollToLastPageCoroutine(pagerState: b8.j_2) {
    val lastPage = pagerState.h() - 1
    pagerState.f(lastPage, 0.0f)
}
