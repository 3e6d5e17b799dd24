/*
 * Reports a completed restore with the same Purchased status as a purchase.
 */
package com.drateren.jamjars.presentation.premium

suspend fun PremiumViewModel.emitRestoreSuccess() {
    _purchaseEvents.emit(PurchaseStatus.Purchased)
}
