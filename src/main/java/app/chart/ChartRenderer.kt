/*
 * Base renderer that draws each entry series of its model as a line, plus decorations and
 * persistent markers. drawModel zeroes the shared insets and lets the subclass lay out markers
 * into them. It clips to bounds widened by those insets and draws behind-chart decorations. For
 * each series it fills a background path, strokes the line and then draws points or labels. It
 * then clips to the chart's horizontal span for above-chart decorations and markers, casting
 * itself to LineChart to reuse its paths and entryModels.
 */
package app.chart

import android.graphics.RectF
import app.chart.context.ChartContext
import app.chart.context.MeasureContext
import app.chart.decoration.Decoration
import app.chart.draw.ChartDrawContext
import app.chart.entry.ChartEntryModel
import app.chart.layout.BoundsAware
import app.chart.line.LineChart
import app.chart.line.LinePathBuilder
import app.chart.line.PointDrawer
import app.chart.marker.PersistentMarker
import app.chart.segment.SegmentProperties
import app.util.getStart
import app.util.setBounds
import geometry.Marker
import geometry.MutableInsets
import kotlin.jvm.internal.Ref

abstract class ChartRenderer<Model : ChartEntryModel> : Chart<Model>, BoundsAware {
    public var minValue: Float? = null

    public var maxValue: Float? = null

    public var startValue: Float? = null

    public var endValue: Float? = null

    val components = ArrayList<Decoration>()

    val insets = MutableInsets(0)

    /**
     * Keyed by the x value a marker belongs to; drawModel draws a marker only when some entry list
     * starts at that x.
     */
    val persistentMarkers = HashMap<Float, PersistentMarker>()

    final override val bounds = RectF()

    final override val markers: Collection<Marker> = persistentMarkers.values

    final override fun setBoundsFrom(left: Float, top: Float, right: Float, bottom: Float) {
        bounds.setBounds(left, top, right, bottom)
    }

    /**
     * Implementations record in outInsets how far markers reach past bounds; drawModel calls this
     * first and widens its clip by those amounts.
     */
    abstract override fun layoutMarkers(context: ChartContext, outInsets: MutableInsets, segmentProperties: SegmentProperties)

    // Adds no insets.
    final override fun updateInsets(context: MeasureContext, size: Float, outInsets: MutableInsets) {
    }

    final override fun drawModel(context: ChartDrawContext, model: Model) {
        // The insets object is reused on every draw, so it is zeroed before layoutMarkers adds to
        // it.
        insets.start = 0f
        insets.top = 0f
        insets.end = 0f
        insets.bottom = 0f
        val segmentProperties = context.segmentProperties
        layoutMarkers(context, insets, segmentProperties)
        // Start and end map to left and right in LTR and swap in RTL; e.g. bounds.left 10 with a
        // start inset of 3 in LTR clips from 7.
        val l = bounds.left - if (context.isLtr) insets.start else insets.end
        val t = bounds.top - insets.top
        val r = (if (context.isLtr) insets.end else insets.start) + bounds.right
        val b = bounds.bottom + insets.bottom
        val canvas = context.canvas
        val save = canvas.save()
        canvas.clipRect(l, t, r, b)

        components.forEach { it.onDrawBehindChart() }

        if (model.entries.isNotEmpty()) {
            // The entry series are drawn as lines of the line chart.
            val lineChart = this as LineChart
            // Cleared on each draw so lists from an earlier model are never matched against
            // persistent markers.
            lineChart.entryModels.clear()
            val linePath = lineChart.linePath
            linePath.rewind()
            val lineBackgroundPath = lineChart.lineBackgroundPath
            lineBackgroundPath.rewind()
            val cellWidth = segmentProperties.cellWidth
            val marginWidth = segmentProperties.marginWidth
            model.entries.forEachIndexed { index, entries ->
                linePath.rewind()
                lineBackgroundPath.rewind()
                val lines = lineChart.lines
                check(lines.isNotEmpty()) { "Cannot get repeated item from empty collection." }
                val line = lines[index % lines.size.coerceAtLeast(1)]
                val previousX = Ref.FloatRef()
                val lastX = Ref.FloatRef()
                // The builder receives these refs, and lastX as it stands after the pass is where
                // the background fill is closed.
                lastX.element = bounds.getStart(context.isLtr)
                val lastY = Ref.FloatRef()
                lastY.element = bounds.bottom
                val start = bounds.getStart(context.isLtr)
                val chartScale = context.chartScale
                // Points start half a cell and half a margin in, scaled, then shifted by scroll;
                // e.g. cellWidth 10, marginWidth 4, scale 2, start 0, scroll 6 gives (5 + 2) * 2 -
                // 6 = 8.
                val drawingStart = (cellWidth / 2 + marginWidth / 2) * chartScale + start - context.horizontalScroll
                lineChart.forEachPoint(
                    context,
                    entries,
                    context.segmentProperties,
                    drawingStart,
                    LinePathBuilder(lineChart, line, previousX, marginWidth, lastY, lastX)
                )

                if (line.lineBackgroundShader != null) {
                    // Dropping to the bottom edge and closing turns the series outline into an
                    // area; the shader is sized to the whole bounds, not just that area.
                    lineBackgroundPath.lineTo(lastX.element, bounds.bottom)
                    lineBackgroundPath.close()
                    val backgroundPaint = line.lineBackgroundPaint
                    val shader = line.lineBackgroundShader
                    backgroundPaint.shader = shader?.provideShader(context, bounds.left, bounds.top, bounds.right, bounds.bottom)
                    canvas.drawPath(lineBackgroundPath, backgroundPaint)
                }
                val linePaint = line.linePaint
                linePaint.strokeWidth = context.toPixels(line.lineThickness)
                canvas.drawPath(linePath, linePaint)

                if (line.point != null || line.dataLabel != null) {
                    // A second pass after the line is stroked, so points and labels sit on top;
                    // skipped when the line has neither.
                    lineChart.forEachPoint(context, entries, context.segmentProperties, drawingStart, PointDrawer(line, context, lineChart))
                }
            }
        }
        canvas.restoreToCount(save)

        val chartLeft = bounds.left
        val chartRight = bounds.right
        val height = canvas.height.toFloat()
        val save1 = canvas.save()
        // Above-chart content is clipped only horizontally, so it may use the full canvas height.
        canvas.clipRect(chartLeft, 0f, chartRight, height)
        components.forEach { it.onDrawAboveChart() }

        for ((x, marker) in persistentMarkers) {
            val entryModels = (this as LineChart).entryModels
            // Only lists whose first entry has the marker's x are kept and merged; with none,
            // takeIf yields null and the marker is skipped.
            val markedEntries = entryModels.values
                .mapNotNull { models -> models.takeIf { it.firstOrNull()?.entry?.x == x } }
                .flatten()
                .takeIf { it.isNotEmpty() }
            if (markedEntries != null) {
                marker.draw(context, bounds, markedEntries)
            }
        }
        canvas.restoreToCount(save1)
    }
}
