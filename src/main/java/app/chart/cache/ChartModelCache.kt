/*
 * Caches chart bounds per key, and the null key holds the range combined over all updates. Each
 * keyed update also widens the combined entry, then copies its x range back to every keyed entry.
 */
package app.chart.cache

import app.chart.key.ChartKeys.ChartKey
import app.chart.model.ChartEntryModel

class ChartModelCache() {
    val entries: MutableMap<ChartKey?, ChartRange> = mutableMapOf()

    @Suppress("UNUSED_PARAMETER")
    constructor(expectedSize: Int) : this()

    /**
     * Falls back to the combined null-key entry, creating it if absent, when the key has no entry
     * or its entry has no data yet.
     */
    fun getEntry(key: ChartKey?): ChartRange {
        val exactEntry = entries[key]?.takeIf { it.hasData }
        if (exactEntry != null) return exactEntry
        return entries.getOrPut(null, ::ChartRange)
    }



    fun updateEntries(minX: Float, maxX: Float, minY: Float, maxY: Float, model: ChartEntryModel, key: ChartKey?) {
        entries.getOrPut(key, ::ChartRange).update(minX, maxX, minY, maxY, model)
        if (key != null) {
            // Example: key A with x 0..5, then key B with x 2..10, gives a combined x of 0..10.
            updateEntries(minX, maxX, minY, maxY, model, key = null)
        } else {
            // Spread the combined x range to every keyed entry
            val entry = getEntry(key = null)
            // The spread leaves each entry's y bounds and model as they are, so A and B both end
            // with x 0..10.
            entries.filterKeys { it != null }.forEach {
                it.value.update(entry.minX, entry.maxX, it.value.minY, it.value.maxY, it.value.model)
            }
        }
    }
}
