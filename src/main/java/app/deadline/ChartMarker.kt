/*
 * Builds the vico chart marker from the Material colour scheme and remembers it per pair of
 * onSurface and surface colours, so its components are made once per theme rather than on every
 * recomposition.
 */
package app.deadline

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.patrykandpatrick.vico.core.component.OverlayingComponent
import com.patrykandpatrick.vico.core.component.shape.DashedShape
import com.patrykandpatrick.vico.core.component.shape.LineComponent
import com.patrykandpatrick.vico.core.component.shape.ShapeComponent
import com.patrykandpatrick.vico.core.component.shape.Shapes
import com.patrykandpatrick.vico.core.component.shape.cornered.Corner
import com.patrykandpatrick.vico.core.component.shape.cornered.MarkerCorneredShape
import com.patrykandpatrick.vico.core.component.text.textComponent
import com.patrykandpatrick.vico.core.marker.Marker

/**
 * The chart's marker for the touched point: its value on a label above a ringed dot that takes
 * the line's colour, with a dashed guideline down to the axis.
 */
@Composable
fun rememberMarker(): Marker {
    val onSurface = MaterialTheme.colorScheme.onSurface
    val surface = MaterialTheme.colorScheme.surface
    // Keyed on both colours: a theme switch changes them and rebuilds the marker, and otherwise
    // the same instance is reused.
    return remember(onSurface, surface) {
        val labelShape = MarkerCorneredShape(Corner.FullyRounded)
        // The label draws onSurface text on a surface-coloured background cut to the rounded
        // marker shape.
        val label = textComponent(TextComponentStyler(onSurface.toArgb(), labelShape, surface.toArgb()))
        val outer = ShapeComponent(Shapes.pillShape, Color.White.toArgb())
        val center = ShapeComponent(Shapes.pillShape, Color.White.toArgb())
        val inner = ShapeComponent(Shapes.pillShape, surface.toArgb())
        // Layers nest by padding: inner sits 5 inside center, which sits 10 inside outer, leaving
        // two white rings around a surface-coloured dot; outer and center are also handed on
        // unwrapped.
        val indicator = OverlayingComponent(outer, OverlayingComponent(center, inner, 5f), 10f)
        val guideline = LineComponent(onSurface.copy(alpha = 0.2f).toArgb(), 2f, DashedShape(Shapes.pillShape, 8f, 4f))
        ChartLabelComponent(label, indicator, guideline, outer, center, labelShape)
    }
}
