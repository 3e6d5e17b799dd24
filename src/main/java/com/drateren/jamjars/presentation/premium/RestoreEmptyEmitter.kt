/*
 * Reports a restore that found nothing, as InvalidRestore with no message.
 */
package com.drateren.jamjars.presentation.premium

suspend fun PremiumViewModel.emitRestoreEmpty() {
    _purchaseEvents.emit(PurchaseStatus.InvalidRestore(null))
}
