/*
 * Handles a failed purchase restore by emitting the error through the view model in a coroutine
 * launched in the view model's scope, and by logging an error_restore analytics event that carries
 * the error message.
 */
package app.benefits

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.presentation.MainActivity
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import com.drateren.jamjars.presentation.premium.emitRestoreError
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.launch

class RestoreErrorHandler(private val viewModel: PremiumViewModel) : (PurchasesError) -> Unit {
    override fun invoke(e: PurchasesError) {
        viewModel.viewModelScope.launch {
            viewModel.emitRestoreError(e)
        }
        MainActivity.analytics.logEvent("error_restore", Bundle().apply {
            putString("error", e.message)
        })
    }
}
