/*
 * A draw callback that draws nothing, so a Canvas using it shows only what its modifiers paint.
 */
package app.deadline

import androidx.compose.ui.graphics.drawscope.DrawScope

internal object EmptyCanvasDrawer : Function1<DrawScope, Unit> {
    override fun invoke(content: DrawScope) {}
}
