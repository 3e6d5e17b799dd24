/*
 * Serializable wrapper that holds a list of Faq entries under faqs.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Faqs(
    val faqs: List<Faq>
)
