// Stand-in for the RevenueCat billing SDK's product models (see ../Purchases.kt): only the fields
// the app reads.
package com.revenuecat.purchases.models

import com.revenuecat.purchases.ProductType

data class StoreProduct(
    val id: String,
    val type: ProductType,
    val price: Price,
    val period: Period?,
    val subscriptionOptions: SubscriptionOptions?,
)

data class Price(val formatted: String)

data class Period(val value: Int, val unit: Unit) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }
}

data class SubscriptionOptions(val freeTrial: SubscriptionOption?)

data class SubscriptionOption(val freePhase: PricingPhase?)

data class PricingPhase(val billingPeriod: Period)
