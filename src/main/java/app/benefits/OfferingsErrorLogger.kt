/*
 * Logs an analytics event with an empty bundle when fetching offerings fails, so no details of the
 * error are recorded.
 */
package app.benefits

import android.os.Bundle
import com.drateren.jamjars.presentation.MainActivity
import com.revenuecat.purchases.PurchasesError

object OfferingsErrorLogger : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        MainActivity.analytics.logEvent("failed to get offering", Bundle())
    }
}
