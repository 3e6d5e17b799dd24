/*
 * Loads a composition from the given url, file name, folder and asset name into compositionState,
 * retrying on exceptions. Before each attempt after the first, onRetry gets the attempt count and
 * the last exception and decides whether to go on. If the loop stops with an error recorded, that
 * error is written into the state under a lock.
 */
package app.lottie.compose

import android.content.Context
import j0.m1_2
import kotlinx.coroutines.CoroutineScope
import app.lottie.compose.n_2
import app.lottie.compose.o_2

internal class LottieCompositionRetry(
    private val onRetry: suspend (Int, Throwable) -> Boolean,
    private val context: Context,
    private val cache: o_2,
    private val url: String,
    private val fileName: String,
    private val assetFolder: String,
    private val assetName: String,
    private val compositionState: m1_2<n_2>
) {

    /**
     * Only the catch block increments attempt, so whenever attempt is non-zero, throwable holds
     * the latest exception and the non-null assertion holds. Example: the first load throws,
     * attempt becomes 1, and onRetry(1, e) decides whether a second load runs.
     */
    suspend fun run(scope: CoroutineScope) {
        var attempt = 0

        var throwable: Throwable? = null
        // Keeps loading until the result succeeds or onRetry declines another attempt.
        while (!compositionState.value.w.value) {
            if (attempt != 0) {
                if (!onRetry(attempt, throwable!!))
                    break
            }
            try {
                val urlPath = qb.b_2.b(url)
                val filePath = qb.b_2.b(fileName)
                var folder = assetFolder
                // A non-blank extension gets a leading "." unless it already starts with one.
                if (!pi.m_2.y0(folder) && !folder.startsWith(".")) {
                    folder = "." + folder
                }
                val composition = qb.b_2.c(context, cache, urlPath, filePath, folder, assetName)
                compositionState.value.e(composition)
            } catch (e: Throwable) {
                throwable = e
                attempt++
            }
        }
        if (compositionState.value.v.value || throwable == null) return
        val composition = compositionState.value
        // Locking on the state value keeps the check and both writes together, so concurrent
        // callers cannot both store an error.
        synchronized(composition) {
            val incomplete = !composition.v.value
            if (!incomplete) return
            composition.u.value = throwable
            composition.s.j(throwable)
        }
    }

}
