/*
 * Serializable question and answer pair, collected in lists by Faqs.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Faq(
    val question: String,
    val answer: String
)
