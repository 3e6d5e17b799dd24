/*
 * Polls the purchases SDK for customer info without end and turns the Premium entitlement into the
 * view model's premium flag and a CurrentSubState in its offerings value. Each round publishes
 * these values, waits PremiumViewModel.ONE_MINUTE and then fetches again. The loop stops when the
 * calling coroutine is cancelled, since delay is a cancellation point.
 */
package app.benefits

import com.drateren.jamjars.presentation.premium.PremiumViewModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun PremiumStateJob(
    viewModel: PremiumViewModel
) {
    // A failed lookup yields null instead of an exception
    var customerInfo = suspendCancellableCoroutine<CustomerInfo?> { cont ->
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { cont.resume(null) },
            onSuccess = { cont.resume(it) }
        )
    }
    while (true) {
        val isPremium = customerInfo?.entitlements?.get("Premium")?.isActive == true
        // When the lookup failed or there is no Premium entitlement, calling toString on null
        // gives the text "null" for both date fields, and the booleans fall back to false.
        val created = customerInfo?.entitlements?.get("Premium")?.latestPurchaseDate.toString()
        val willRenew = customerInfo?.entitlements?.get("Premium")?.willRenew == true
        val expiration = customerInfo?.entitlements?.get("Premium")?.expirationDate.toString()
        val isLifetime = customerInfo?.entitlements?.get("Premium")?.productIdentifier == "onetime_premium"
        viewModel.premium.value = isPremium
        val subState= CurrentSubState(
            isActive = isPremium,
            latestPurchaseDate = created,
            willRenew = willRenew,
            expirationDate = expiration,
            isLifetime = isLifetime
        )
        viewModel.offerings.value = subState
        val cacheDuration = PremiumViewModel.ONE_MINUTE
        // A positive duration becomes a whole number of milliseconds, at least one; a zero or
        // negative duration means no wait.
        val delayTime =
            if (cacheDuration > 0.milliseconds) cacheDuration.inWholeMilliseconds.coerceAtLeast(1L).milliseconds
            else 0.milliseconds
        delay(delayTime)
        customerInfo = suspendCancellableCoroutine { cont ->
            Purchases.sharedInstance.getCustomerInfoWith(
                onError = { cont.resume(null) },
                onSuccess = { cont.resume(it) }
            )
        }
    }
}
