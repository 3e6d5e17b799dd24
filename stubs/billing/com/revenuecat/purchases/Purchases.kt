// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases): a billing service, which is
// not rebuilt here, and whose store can't be reached. It holds only the calls the app makes. It offers the products of
// a JSON file it is given (system property jamjars.billing.products, by default
// stubs/billing/products.json) and answers unpaid: every purchase fails, a restore finds nothing, and
// an entitlement is there only when a test sets it with setEntitlement.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import java.io.File
import org.json.JSONObject

class Purchases private constructor(private val offerings: Offerings?) {
    private val entitlements = LinkedHashMap<String, EntitlementInfo>()

    /** For tests only: the store reports this entitlement from now on. */
    fun setEntitlement(identifier: String, info: EntitlementInfo) {
        entitlements[identifier] = info
    }

    internal fun customerInfo() = CustomerInfo(entitlements.toMap())

    internal fun offerings() = offerings

    companion object {
        const val PRODUCTS_PROPERTY = "jamjars.billing.products"
        private var instance: Purchases? = null

        val sharedInstance: Purchases
            get() = checkNotNull(instance) { "Purchases.configure has not been called" }

        /** Starts the store with the products of the file named by [PRODUCTS_PROPERTY]; no key is needed. */
        fun configure(): Purchases {
            val file = File(System.getProperty(PRODUCTS_PROPERTY, "stubs/billing/products.json"))
            return Purchases(if (file.exists()) readOfferings(file.readText()) else null).also { instance = it }
        }

        // {"packages": [{"identifier", "product", "type": "SUBS"|"INAPP", "price", "period"?, "freeTrial"?}]}
        // with periods in ISO 8601 (P1W, P1M, P1Y).
        private fun readOfferings(json: String): Offerings {
            val packages = JSONObject(json).getJSONArray("packages")
            return Offerings(Offering((0 until packages.length()).map { i ->
                val p = packages.getJSONObject(i)
                val trial = p.optString("freeTrial").ifEmpty { null }?.let { period(it) }
                Package(p.getString("identifier"), StoreProduct(
                    p.getString("product"), ProductType.valueOf(p.getString("type")), Price(p.getString("price")),
                    p.optString("period").ifEmpty { null }?.let { period(it) },
                    trial?.let { SubscriptionOptions(SubscriptionOption(PricingPhase(it))) },
                ))
            }))
        }

        private fun period(iso: String) = Period(
            iso.substring(1, iso.length - 1).toInt(),
            when (iso.last()) {
                'D' -> Period.Unit.DAY
                'W' -> Period.Unit.WEEK
                'M' -> Period.Unit.MONTH
                'Y' -> Period.Unit.YEAR
                else -> Period.Unit.UNKNOWN
            },
        )
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    offerings()?.let(onSuccess) ?: onError(PurchasesError(PurchasesErrorCode.ConfigurationError, "No products are offered"))
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}

/** Nothing can be paid here: the purchase fails and the customer keeps what they had. */
fun Purchases.purchaseWith(
    params: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit,
    onSuccess: (transaction: StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) {
    onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError,
        "${params.product.id} can't be bought: this store takes no payments"), false)
}

/** Nothing was ever bought here, so a restore reports the entitlements as they stand. */
fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}

class PurchaseParams(val activity: Activity, val product: StoreProduct) {
    class Builder(private val activity: Activity, private val product: StoreProduct) {
        fun build() = PurchaseParams(activity, product)
    }
}

class StoreTransaction

data class CustomerInfo(val entitlements: Map<String, EntitlementInfo>)

data class EntitlementInfo(
    val isActive: Boolean,
    val willRenew: Boolean,
    val latestPurchaseDate: java.util.Date,
    val expirationDate: java.util.Date?,
    val productIdentifier: String,
)

data class Offerings(val current: Offering?)

data class Offering(val availablePackages: List<Package>)

data class Package(val identifier: String, val product: StoreProduct)

enum class ProductType { SUBS, INAPP }

data class PurchasesError(val code: PurchasesErrorCode, val message: String)

enum class PurchasesErrorCode { PaymentPendingError, PurchaseNotAllowedError, ConfigurationError }
