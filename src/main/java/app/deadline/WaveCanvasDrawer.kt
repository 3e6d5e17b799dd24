/*
 * Draw lambda that fills the area below a level with a half-transparent color, with a single cubic
 * wave as the top edge. percent is read as a percentage of the height measured from the bottom,
 * and phase moves the wave's control points.
 */
package app.deadline

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Ref
import kotlin.math.sin

class WaveCanvasDrawer(
    private val color: Color,
    private val percent: Ref.FloatRef,
    private val phase: State<Float>,
) : DrawScope.() -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val width = size.width
        val height = size.height
        val waveHeight = 30f
        val path = Path()
        // For example, height 400 and percent 25 give y = 400 - 100 = 300, which is 100 px above
        // the bottom. The same value is computed twice more below.
        var y = height - (percent.element / 100f) * (height - 0f)
        path.moveTo(width, y)
        path.lineTo(width, height)
        path.lineTo(0f, height)
        y = height - (percent.element * (height) / 100f)
        path.lineTo(0f, y - 0f)
        // The offset stays between -30 and 30. The two control points move in opposite directions,
        // so the top edge forms an S that sways as phase changes.
        val offset = waveHeight * sin((phase.value * 100f) / 50f)
        y = height - (percent.element * (height) / 100f)
        path.cubicTo(
            width / 3, y - 0f - offset,
            width * 2 / 3, y - 0f + offset,
            width, y,
        )
        drawPath(path, color.copy(alpha = 0.5f))
    }
}
