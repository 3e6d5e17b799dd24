/*
 * Receives fetched offerings, sorts the current offering's packages from shortest to longest
 * billing period, and publishes the sorted list to the view model's products value; nothing is
 * published when there is no current offering.
 */
package app.benefits

import com.drateren.jamjars.presentation.premium.PremiumViewModel
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.models.Period

class OfferingsCallback(private val viewModel: PremiumViewModel) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        offerings.current?.availablePackages?.let { available ->
            // Order packages by billing period length in months; packages without a known period go last
            val sorted = available.sortedWith { it1, it2 ->
                val aMonths = when (it1.product.period?.unit) {
                    Period.Unit.MONTH -> it1.product.period!!.value
                    // A yearly period counts twelve months per unit, so a 1-year package (12)
                    // sorts after a 6-month package (6).
                    Period.Unit.YEAR -> it1.product.period!!.value * 12
                    else -> Int.MAX_VALUE
                }
                val bMonths = when (it2.product.period?.unit) {
                    Period.Unit.MONTH -> it2.product.period!!.value
                    Period.Unit.YEAR -> it2.product.period!!.value * 12
                    else -> Int.MAX_VALUE
                }
                aMonths.compareTo(bMonths)
            }
            viewModel.products.value = sorted
        }
    }
}
