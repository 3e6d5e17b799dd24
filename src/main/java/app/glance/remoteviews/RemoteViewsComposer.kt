/*
 * Composes a content callback into RemoteViews at one layout size, passing a fresh empty Bundle
 * each time and reusing a single composer instance across calls.
 */
package app.glance.remoteviews

import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import c4.d1_2
import c4.l0_2

internal object RemoteViewsComposer {
    // Created lazily, once per process.
    private val composerLazy = lazy { d1_2() }

    /** Composes [content] at [layoutSize] and returns the resulting remote views. */
    suspend fun renderComposable(
        layoutSize: Long,
        context: Context,
        content: l0_2,
        payload: Any,
    ): RemoteViews {
        // The first call creates the shared instance; Kotlin lazy is synchronized by default, so
        // concurrent renders from composeResponsive share one.
        val composer = composerLazy.value
        val composable: @Composable () -> Unit = {
            content.a()
        }

        val options = Bundle()
        return composer.compose(
            context,
            layoutSize,
            payload,
            options,
            composable
        ).a
    }
}
