/*
 * Holds the premium subscription state as Compose state and drives purchases, restores, offerings
 * and FAQ loading through the Purchases SDK. Construction starts three things at once: a
 * premium-state coroutine, a read of the FAQ asset, and an offerings request whose callback
 * receives this view model. A purchase reports back in two ways. It sends a one-off PurchaseStatus
 * on purchaseEventFlow, and on success with an active entitlement it also sets the premium flag.
 * Purchases.sharedInstance is used during init, so the SDK has to be configured before this view
 * model is built.
 */
package com.drateren.jamjars.presentation.premium

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.benefits.CurrentSubState
import app.benefits.FreeTrialState
import app.benefits.OfferingsCallback
import app.benefits.OfferingsErrorLogger
import app.benefits.PremiumStateJob
import app.benefits.RestoreErrorHandler
import app.benefits.RestoreSuccessHandler
import app.benefits.describePeriod
import com.drateren.jamjars.JamJarsApp
import com.drateren.jamjars.presentation.MainActivity
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import extensions.findActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.models.Faq
import app.models.Faqs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Main ViewModel for managing premium subscription functionality
class PremiumViewModel(private val application: Application) :
    AndroidViewModel(JamJarsApp.instance) {

    // ─────────────────────────────────────────────────────────────────────────────
    // State Holders
    // ─────────────────────────────────────────────────────────────────────────────

    private val _premium = mutableStateOf(false)
    /**
     * This is the same MutableState object as _premium, so setting it in purchaseProduct updates
     * every reader.
     */
    val premium = _premium

    private val _offerings = mutableStateOf(CurrentSubState.Empty)
    val offerings = _offerings

    private val _products = mutableStateOf(listOf<Package>())
    val products = _products

    /** The free trial of the product last selected on the paywall. */
    val freeTrial = mutableStateOf(FreeTrialState.EMPTY)

    private val _faqs = mutableStateOf(listOf<Faq>())
    val faqs = _faqs

    private val _faqItems = mutableStateOf(listOf<Faq>())
    val faqItems = _faqItems

    // ─────────────────────────────────────────────────────────────────────────────
    // Purchase Events
    // ─────────────────────────────────────────────────────────────────────────────
    internal val _purchaseEvents = MutableSharedFlow<PurchaseStatus>()
    /**
     * No replay is kept, so a status emitted while nobody collects is dropped. The screen has to
     * be collecting before it calls purchaseProduct.
     */
    val purchaseEventFlow = _purchaseEvents.asSharedFlow()

    // ─────────────────────────────────────────────────────────────────────────────
    // Job Management for Lifecycle
    // ─────────────────────────────────────────────────────────────────────────────
    private var loadJob: Job? = null

    /**
     * Each of the three steps returns without waiting, so their results can arrive in any order.
     */
    init {
        // Start premium state job
        startPremiumStateJob()

        // Load FAQs from assets
        startFaqJob()

        // Initialize offerings
        getOfferings()
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Premium State Management
    // ─────────────────────────────────────────────────────────────────────────────

    private fun startPremiumStateJob() {
        // Cancel existing job first to prevent multiple instances
        loadJob?.cancel()

        // Create new job for premium state
        loadJob = viewModelScope.launch {
            // Receives this view model and runs inside the coroutine held by loadJob.
            PremiumStateJob(this@PremiumViewModel)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // FAQ Loading
    // ─────────────────────────────────────────────────────────────────────────────

    private fun startFaqJob() {
        viewModelScope.launch {
            // Reads the whole faqs.json asset as text, and use closes the reader even if decoding
            // throws.
            application.assets.open("faqs.json").bufferedReader().use { reader ->
                val decodeJson = reader.readText()
                // The decoded list replaces faqItems. The faqs field is not set here.
                _faqItems.value = Json.decodeFromString<Faqs>(decodeJson).faqs
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Offerings
    // ─────────────────────────────────────────────────────────────────────────────

    private fun getOfferings() {
        // The request is asynchronous: errors go to OfferingsErrorLogger, and results go to
        // OfferingsCallback, which holds this view model.
        Purchases.sharedInstance.getOfferingsWith(OfferingsErrorLogger, OfferingsCallback(this))
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Purchase Handling
    // ─────────────────────────────────────────────────────────────────────────────

    fun purchaseProduct(context: Context, product: StoreProduct) {
        // Reset to idle before starting purchase
        viewModelScope.launch {
            // Idle is emitted in its own coroutine and is dropped if nothing is collecting. The
            // context must resolve to an Activity, because findActivity()!! below throws
            // NullPointerException otherwise.
            _purchaseEvents.emit(PurchaseStatus.Idle)
        }

        // Start the purchase flow
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(context.findActivity()!!, product).build(),
            onError = { error, userCancelled ->
                // Handle error case
                viewModelScope.launch {
                    // The branches are checked in order, so a pending payment counts as pending
                    // even when userCancelled is true. Each branch emits exactly one status and
                    // logs exactly one analytics event.
                    when {
                        error.code == PurchasesErrorCode.PaymentPendingError -> {
                            _purchaseEvents.emit(PurchaseStatus.PendingPurchase)
                            MainActivity.analytics.logEvent("error_purchase", Bundle())
                        }
                        userCancelled -> {
                            // The reason is a fixed text, not the SDK's message.
                            _purchaseEvents.emit(PurchaseStatus.InvalidPremium("User cancelled purchase"))
                            MainActivity.analytics.logEvent("error_purchase_user_cancel", Bundle())
                        }
                        else -> {
                            _purchaseEvents.emit(PurchaseStatus.InvalidPremium(error.message))
                            // Only this branch adds the SDK's error message to the analytics
                            // event.
                            MainActivity.analytics.logEvent("error_purchase_other", Bundle().apply {
                                putString("error", error.message)
                            })
                        }
                    }
                }
            },
            onSuccess = { _, customerInfo ->
                // Check premium entitlement directly from CustomerInfo
                val hasPremiumAccess =
                    customerInfo.entitlements["Premium"]?.isActive == true
                if (hasPremiumAccess) {
                    // Update local state immediately after successful purchase
                    viewModelScope.launch {
                        // This is reached only when the "Premium" entitlement is active. The event
                        // is sent from a coroutine, while premium is set directly just below.
                        _purchaseEvents.emit(PurchaseStatus.Purchased)
                    }
                    _premium.value = true

                    MainActivity.analytics.logEvent("successful_purchase", Bundle())
                } else {
                    // A success without an active Premium entitlement emits no status and leaves
                    // premium unchanged, so collectors have only seen the earlier Idle.
                    MainActivity.analytics.logEvent("successful_purchase_no_premium", Bundle())
                }
            }
        )
    }

    fun restorePurchases() {
        // Both handlers receive this view model, and they deliver the restore result
        // asynchronously.
        Purchases.sharedInstance.restorePurchasesWith(RestoreErrorHandler(this), RestoreSuccessHandler(this))
    }

    /** Shows the free trial of the selected product, or none when it has no trial. */
    fun productsState(product: StoreProduct) {
        // This is null when the product has no subscription options, no free trial or no free
        // phase, and any of these cases gives FreeTrialState.EMPTY.
        val trial = product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod
        // FreeTrialState gets true, the described trial period, the formatted price, and the
        // described billing period. When the product has no period, that last value is an empty
        // string, and the trial is still shown.
        freeTrial.value = if (trial == null) FreeTrialState.EMPTY else FreeTrialState(
            true, describePeriod(trial), product.price.formatted, product.period?.let(::describePeriod).orEmpty()
        )
    }

    companion object {
        /**
         * A fixed one-minute Duration shared by every instance.
         */
        val ONE_MINUTE = 1.toDuration(DurationUnit.MINUTES)
    }
}
