/*
 * Serializable wrapper that pairs a ShareRequest with a string id.
 */
package app.models

import app.generalinfo.ShareRequest
import kotlinx.serialization.Serializable

@Serializable
data class PendingAction(val shareRequest: ShareRequest,
                         val id: String)
