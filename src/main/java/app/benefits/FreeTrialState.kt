/*
 * Holds the free-trial flag and the period and price strings shown in the trial banner.
 */
package app.benefits

data class FreeTrialState(
    val isActive: Boolean,
    val freeTrialPeriod: String,
    val fullPrice: String,
    val fullPeriod: String
) {
    companion object {
        val EMPTY = FreeTrialState(false, "", "", "")
    }
}
