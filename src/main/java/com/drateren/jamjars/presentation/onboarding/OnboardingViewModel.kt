package com.drateren.jamjars.presentation.onboarding

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.ViewModel
import ib.d
import java.util.Locale
import app.models.Currency2
import domain.repository.OnboardingRepository
import domain.repository.SettingsRepository

/**
 * A [ViewModel] responsible for the logic behind the currency picking.
 *
 * The currency is pre-selected from the country of the current mobile network.
 */
class OnboardingViewModel(
    application: Application,
    private val settingsRepository: SettingsRepository,
    private val onboardingRepo: OnboardingRepository
) : ViewModel() {

    val currencyNames = settingsRepository.getCurrencies()

    val currencyCode = d.s(null as Currency2?)

    init {
        try {

            // get the region from the mobile network
            val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            val regionCode = tm.networkCountryIso

            // look up the currency used in that region
            val country = java.util.Currency.getInstance(Locale("", regionCode))

            if (country.currencyCode != null) currencyCode.setValue(
                currencyNames[country.currencyCode]
            )
        } catch (e: Exception) {
            // no currency is pre-selected
        }
    }

}
