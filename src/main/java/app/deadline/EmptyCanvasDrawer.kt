/*
 * Shared no-op draw lambda for Canvas composables whose look comes only from modifiers.
 */
package app.deadline

import androidx.compose.ui.graphics.drawscope.DrawScope

val EmptyCanvasDrawer: DrawScope.() -> Unit = {}
