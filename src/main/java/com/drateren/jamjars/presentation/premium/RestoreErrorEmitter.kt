/*
 * Reports a failed restore as InvalidRestore carrying the error's message.
 */
package com.drateren.jamjars.presentation.premium

import com.revenuecat.purchases.PurchasesError

suspend fun PremiumViewModel.emitRestoreError(error: PurchasesError) {
    _purchaseEvents.emit(PurchaseStatus.InvalidRestore(error.message))
}
