/*
 * Draws a chart marker whose indicator takes each entry's colour: the outer shape gets that colour
 * faded to alpha 0x20, and the centre shape gets it in full with a matching shadow. getInsets
 * reserves space above the chart for the label text and tick. For example, a 30px label, a 6dp
 * tick and density 2 give 30 + 12 + 6.4 = 48.4px.
 */
package app.deadline

import com.patrykandpatrick.vico.core.chart.dimensions.HorizontalDimensions
import com.patrykandpatrick.vico.core.chart.insets.Insets
import com.patrykandpatrick.vico.core.component.Component
import com.patrykandpatrick.vico.core.component.marker.MarkerComponent
import com.patrykandpatrick.vico.core.component.shape.LineComponent
import com.patrykandpatrick.vico.core.component.shape.ShapeComponent
import com.patrykandpatrick.vico.core.component.shape.cornered.MarkerCorneredShape
import com.patrykandpatrick.vico.core.component.text.TextComponent
import com.patrykandpatrick.vico.core.context.MeasureContext

class ChartLabelComponent(
    val context: TextComponent,
    config: Component,
    component: LineComponent,
    outerShape: ShapeComponent,
    centerShape: ShapeComponent,
    val config2: MarkerCorneredShape
) : MarkerComponent(context, config, component) {

    init {
        indicatorSizeDp = 36.0f
        onApplyEntryColor = ColorChangeHandler(outerShape, centerShape)
    }

    /**
     * Only the top inset is written; any other inset keeps whatever value it already holds.
     */
    override fun getInsets(measureContext: MeasureContext, outInsets: Insets, dimensions: HorizontalDimensions) {


        val m: Float = context.getHeight(measureContext) + config2.tickSizeDp * measureContext.density

        // The two density terms reduce to 3.2 × density: 5.2 minus 2.
        outInsets.top = m + 4f* measureContext.density *1.3f - 2f* measureContext.density
    }
    class ColorChangeHandler(
        val outerShape: ShapeComponent,
        val centerShape: ShapeComponent
    ) : (Int) -> Unit {

        override fun invoke(intValue: Int) {
            // same RGB with alpha 0x20
            val outerColor = (((intValue shr 16) and 0xFF) shl 16) or
                    0x20000000 or
                    (((intValue shr 8) and 0xFF) shl 8) or
                    (((intValue shr 0) and 0xFF) shl 0)

            outerShape.color = outerColor

            centerShape.color = intValue
            centerShape.setShadow(radius = 12.0f, color = intValue)
        }
    }


}
