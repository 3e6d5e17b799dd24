/*
 * Serializable broadcast notice: a presence flag plus an optional title, message text and message
 * id.
 */
package app.generalinfo

import kotlinx.serialization.Serializable

@Serializable
data class GeneralInfoBroadcastDto(
    val hasMessage: Boolean,
    val title: String?,
    val message: String?,
    val messageId: Int?,
) {
    companion object
}
