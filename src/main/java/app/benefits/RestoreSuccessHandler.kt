package app.benefits

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.presentation.MainActivity
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import com.drateren.jamjars.presentation.premium.RestoreEmptyEmitter
import com.drateren.jamjars.presentation.premium.RestoreSuccessEmitter
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.launch

class RestoreSuccessHandler(private val viewModel: PremiumViewModel) : (CustomerInfo) -> Unit {
    override fun invoke(customerInfo: CustomerInfo) {
        // Premium requires an active "Premium" entitlement; a missing entitlement counts as none.
        val isPremium = customerInfo.entitlements["Premium"]?.isActive == true
        if (isPremium) {
            viewModel.viewModelScope.launch {
                RestoreSuccessEmitter(viewModel)
            }
            // premiumState is only set to true here; the no-premium path leaves it unchanged.
            viewModel.premiumState.value = true
            MainActivity.AnalyticsHolder.getAnalytics().a(Bundle(), "successful_restore")
        } else {
            // A restore that succeeds but grants no entitlement gets its own emitter and event.
            viewModel.viewModelScope.launch {
                RestoreEmptyEmitter(viewModel)
            }
            MainActivity.AnalyticsHolder.getAnalytics().a(Bundle(), "successful_restore_no_premium")
        }
    }
}
