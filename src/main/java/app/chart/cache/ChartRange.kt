/*
 * Tracks the min and max bounds on x and y, together with the latest model, for one chart entry.
 */
package app.chart.cache

import app.chart.model.ChartEntryModel
import app.util.EmptyChartModel

class ChartRange : ChartEntry {
    var minX = 0f
    var maxX = 0f
    var minY = 0f
    var maxY = 0f
    var model: ChartEntryModel = EmptyChartModel()
    var hasData = false

    /**
     * The first call copies the bounds as given, and later calls only widen them. For example, x
     * 0..5 then 2..10 gives 0..10. The model is replaced on every call.
     */
    fun update(minX: Float, maxX: Float, minY: Float, maxY: Float, model: ChartEntryModel) {
        this.minX = if (hasData) minOf(this.minX, minX) else minX
        this.maxX = if (hasData) maxOf(this.maxX, maxX) else maxX
        this.minY = if (hasData) minOf(this.minY, minY) else minY
        this.maxY = if (hasData) maxOf(this.maxY, maxY) else maxY
        this.model = model
        hasData = true
    }
}
