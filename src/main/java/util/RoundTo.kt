package util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounds to [scale] decimals, half to even, from the double's exact binary value; NaN and the
 * infinities come back unchanged.
 */
fun roundTo(value: Double, scale: Int): Double =
    if (value.isNaN() || value.isInfinite()) value else BigDecimal(value).setScale(scale, RoundingMode.HALF_EVEN).toDouble()
