/*
 * Sets up long-press handling for a Compose pointer input block: invoke runs detectTapGestures on
 * the given scope with only onLongPress set, and the LongClickHandler it installs ignores the
 * press offset.
 */
package app.deadline

import android.os.Bundle
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.drateren.jamjars.presentation.MainActivity

class CardContentCoroutine(
    private val onLongClick: () -> Unit,
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onLongPress = LongClickHandler(onLongClick),
        )
    }

    class LongClickHandler(
        private val onLongClick: () -> Unit,
    ) : (Offset) -> Unit {
        override fun invoke(it: Offset) {
            // Called with an empty Bundle and "long_click" before the caller's callback, so it
            // runs first on every long press.
            MainActivity.AnalyticsHolder.analytics.a(Bundle(), "long_click")
            onLongClick()
        }
    }
}
