/*
 * Bundles nullable per-day, per-week and per-month saving amounts into one value.
 */
package app.deadline

data class AmountsToSave(
    val savePerDay: Double?,
    val savePerWeek: Double?,
    val savePerMonth: Double?
)
