package app.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The amount rounded to scale decimals (half-even on its exact binary value), as the screens show
 * amounts; NaN and infinities give 0.0.
 */
fun roundDouble(value: Double, scale: Int): Double =
    if (value.isNaN() || value.isInfinite()) 0.0
    else BigDecimal(value).setScale(scale, RoundingMode.HALF_EVEN).toDouble()
