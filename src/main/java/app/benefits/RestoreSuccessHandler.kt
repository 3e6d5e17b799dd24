/*
 * Handles restored customer info. An active Premium entitlement emits restore success, sets the
 * premium flag and logs successful_restore; otherwise it emits a restore-empty event and logs
 * successful_restore_no_premium.
 */
package app.benefits

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.presentation.MainActivity
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import com.drateren.jamjars.presentation.premium.emitRestoreEmpty
import com.drateren.jamjars.presentation.premium.emitRestoreSuccess
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.launch

class RestoreSuccessHandler(private val viewModel: PremiumViewModel) : (CustomerInfo) -> Unit {
    override fun invoke(customerInfo: CustomerInfo) {
        val isPremium = customerInfo.entitlements["Premium"]?.isActive == true
        if (isPremium) {
            viewModel.viewModelScope.launch {
                viewModel.emitRestoreSuccess()
            }
            viewModel.premium.value = true
            MainActivity.analytics.logEvent("successful_restore", Bundle())
        } else {
            viewModel.viewModelScope.launch {
                viewModel.emitRestoreEmpty()
            }
            MainActivity.analytics.logEvent("successful_restore_no_premium", Bundle())
        }
    }
}
