/*
 * Serializable enum of four jar transaction kinds, creation among them.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
enum class TransactionType {
    DEPOSIT,
    WITHDRAWAL,
    TRANSFER,
    CREATED
}
