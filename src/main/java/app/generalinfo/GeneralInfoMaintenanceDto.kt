/*
 * Serializable maintenance status: an on/off flag plus an optional message text and message id.
 */
package app.generalinfo

import kotlinx.serialization.Serializable

@Serializable
data class GeneralInfoMaintenanceDto(
    val isUnderMaintenance: Boolean,
    val message: String?,
    val messageId: Int?,
) {
    companion object
}
