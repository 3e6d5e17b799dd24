/*
 * Turns chart values into decimal text through one DecimalFormat; the chart entry passed in is
 * ignored.
 */
package app.format

import app.chart.cache.ChartEntry
import java.math.RoundingMode
import java.text.DecimalFormat

class DecimalValueFormatter(private val decimalFormat: DecimalFormat) :
    ValueFormatter {
    constructor() : this(DecimalFormat("#.##")) {
        // Only the default constructor sets HALF_UP. Its "#.##" keeps at most two decimals and
        // drops trailing zeros, so 1.256 prints as 1.26 and 2.0 prints as 2.
        decimalFormat.roundingMode = RoundingMode.HALF_UP
    }

    override fun formatValue(value: Float, chartValues: ChartEntry): String {
        return decimalFormat.format(value)
    }
}
