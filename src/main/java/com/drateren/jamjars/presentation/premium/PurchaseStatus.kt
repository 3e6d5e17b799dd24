/*
 * Lists the outcomes PremiumViewModel emits for a purchase attempt; the reason in InvalidRestore
 * defaults to null.
 */
package com.drateren.jamjars.presentation.premium

// Represents the status of a purchase attempt
sealed class PurchaseStatus {
    object Idle : PurchaseStatus()
    object PendingPurchase : PurchaseStatus()
    object Purchased : PurchaseStatus()
    /**
     * The reason holds either a fixed text for a user cancel or the SDK's error message.
     */
    data class InvalidPremium(val reason: String) : PurchaseStatus()
    data class InvalidRestore(val reason: String? = null) : PurchaseStatus()
}
