/*
 * Renders one content callback at every requested size concurrently in the coroutine scope, each
 * job calling RemoteViewsComposer.renderComposable and keying its result by a SizeF. A single
 * result is returned directly; several are merged into one size-mapped RemoteViews.
 */
package app.glance.remoteviews

import android.content.Context
import android.util.SizeF
import android.widget.RemoteViews
import c4.l0_2
import i2.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend inline fun CoroutineScope.composeResponsive(
    context: Context,
    content: l0_2,
    payload: Any,
    sizes: Set<g_2>,
): RemoteViews {
    // awaitAll keeps input order and rethrows the first job failure; if two sizes yield equal
    // SizeF keys, toMap keeps the later result.
    val savedRemoteViewsSet = sizes.map { dpSize ->
        async {
            val size = dpSize.a
            val width = g_2.c(size)
            val height = g_2.b(size)
            SizeF(width, height) to RemoteViewsComposer.renderComposable(
                size,
                context,
                content,
                payload
            )
        }
    }.awaitAll()

    // A single size is used as is; several sizes become one size-mapped RemoteViews
    return savedRemoteViewsSet.singleOrNull()?.second ?: RemoteViews(savedRemoteViewsSet.toMap())
}
