/*
 * Serializable container for optional broadcast and maintenance notices and a required minimum
 * version.
 */
package app.generalinfo

import kotlinx.serialization.Serializable

@Serializable
data class GeneralInfoDto(
    val broadcast: GeneralInfoBroadcastDto?,
    val maintenance: GeneralInfoMaintenanceDto?,
    val minVersion: Int
) {
    /**
     * Empty default with no notices and minVersion 0.
     */
    constructor() : this(null, null, 0)

    companion object
}
