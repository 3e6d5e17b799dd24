/*
 * Styles a Vico text label as single-line monospace, cut off with an ellipsis at the end, and
 * padded by 4 on the sides and 2 above and below. Its background is a shadowed shape built from
 * the given marker shape and size value.
 */
package app.deadline

import android.graphics.Typeface
import android.text.TextUtils
import com.patrykandpatrick.vico.core.component.shape.ShapeComponent
import com.patrykandpatrick.vico.core.component.shape.cornered.MarkerCorneredShape
import com.patrykandpatrick.vico.core.component.text.TextComponent
import com.patrykandpatrick.vico.core.dimensions.MutableDimensions

class TextComponentStyler(
    val color: Int,
    val theme: MarkerCorneredShape,
    val size: Int
) : (TextComponent.Builder) -> Unit {
    override fun invoke(builder: TextComponent.Builder) {
        builder.color = color
        builder.ellipsize = TextUtils.TruncateAt.END
        builder.lineCount = 1
        builder.padding = MutableDimensions(4f, 2f, 4f, 2f)
        builder.typeface = Typeface.MONOSPACE

        // Each call builds a new ShapeComponent, so builders styled by this instance never share
        // one background.
        val background = ShapeComponent(theme, size)
        background.setShadow(radius = 4f, dy = 2f, applyElevationOverlay = true)


        builder.background = background
    }

}
