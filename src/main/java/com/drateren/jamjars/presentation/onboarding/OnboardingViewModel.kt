package com.drateren.jamjars.presentation.onboarding

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import java.util.Locale
import app.models.Currency
import domain.repository.OnboardingRepository
import domain.repository.SettingsRepository
import onboarding.setCurrencyCoroutine
import onboarding.setDateFormatCoroutine
import onboarding.setOnboardingStateCoroutine

/**
 * A [ViewModel] responsible for the logic behind the currency picking.
 *
 * The currency is pre-selected from the country of the current mobile network.
 */
class OnboardingViewModel(
    application: Application,
    val settingsRepository: SettingsRepository,
    val onboardingRepo: OnboardingRepository
) : ViewModel() {

    val currencyNames = settingsRepository.getCurrencies()

    val currencyCode = mutableStateOf<Currency?>(null)

    init {
        try {

            // get the region from the mobile network
            val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            val regionCode = tm.networkCountryIso

            // look up the currency used in that region
            val country = java.util.Currency.getInstance(Locale("", regionCode))

            if (country.currencyCode != null) currencyCode.value =
                currencyNames[country.currencyCode]
        } catch (e: Exception) {
            // no currency is pre-selected
        }
    }

    // The screen leaves right after saving, which clears this view model: the writes must not be
    // cancelled with it.
    fun saveOnboardingState(completed: Boolean) {
        viewModelScope.launch(NonCancellable) { setOnboardingStateCoroutine(this@OnboardingViewModel, completed) }
    }

    fun saveCurrency(currency: String) {
        viewModelScope.launch(NonCancellable) { setCurrencyCoroutine(this@OnboardingViewModel, currency) }
    }

    fun saveDateFormat(dateFormat: String) {
        viewModelScope.launch(NonCancellable) { setDateFormatCoroutine(this@OnboardingViewModel, dateFormat) }
    }

}
