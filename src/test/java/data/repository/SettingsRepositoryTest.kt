/*
 * Checks the settings and onboarding repositories against the preferences DataStore of the
 * Robolectric context, wiping it before each test so that the unset defaults can be observed.
 * Values are written either through the repositories' setters or straight into common.dataStore,
 * and read back from the first value of each flow. The theme and biometric checks pass only
 * because both paths reach the same store.
 */
package data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.data.local.DataStoreProvider
import app.data.local.PreferenceKeys
import app.models.Currency
import app.models.OrderType
import app.models.Sort
import common.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val provider = DataStoreProvider(context)
    private val settings = SettingsRepositoryImpl(provider)

    /**
     * Clearing here is what lets each test's first reads see the defaults: -1 for the latest
     * message, false for biometrics and Name ascending for the order.
     */
    @Before
    fun clear() = runBlocking<Unit> { context.dataStore.edit { it.clear() } }

    @Test
    fun settingsReadBackWhatWasWritten() = runBlocking {
        assertEquals(-1, settings.getLatestSeenMessage().first())
        assertFalse(settings.getBiometricsEnabled().first())

        settings.setDateFormat("dd/MM/yyyy")
        settings.setCurrency("EUR")
        settings.updateLatestSeenMessage(messageId = 4)
        settings.updateLatestSeenMaintenance(messageId = 7)
        // The settings screen writes the theme and the biometric lock into common.dataStore itself.
        context.dataStore.edit {
            it[PreferenceKeys.themeKey] = "2"
            it[PreferenceKeys.bioEnabledKey] = true
        }

        assertEquals("dd/MM/yyyy", settings.getDateFormat().first())
        assertEquals("EUR", settings.getCurrency().first())
        assertEquals(4, settings.getLatestSeenMessage().first())
        assertEquals(7, settings.getLatestSeenMaintenance().first())
        assertEquals("2", settings.getTheme().first())
        assertTrue(settings.getBiometricsEnabled().first())
    }

    @Test
    fun folderOrderKeepsFieldAndDirection() = runBlocking {
        val unset = settings.getOrder().first()
        // With nothing stored, the order falls back to sorting by name, ascending.
        assertTrue(unset is Sort.Name && unset.orderType == OrderType.Ascending)

        // This covers 2 directions times 4 fields, so 8 round trips. Each one compares the Sort
        // subclass and orderType rather than the objects themselves.
        for (type in listOf(OrderType.Ascending, OrderType.Descending)) {
            for (order in listOf(Sort.Name(type), Sort.Amount(type), Sort.Goal(type), Sort.Remaining(type))) {
                settings.setOrder(order)
                val read = settings.getOrder().first()
                assertEquals(order::class, read::class)
                assertEquals(type, read.orderType)
            }
        }
    }

    @Test
    fun currenciesComeFromTheAssetWithSymbolAndName() {
        // This is a plain call, not a flow. It returns a map keyed by currency code.
        val currencies = settings.getCurrencies()
        assertEquals(Currency("USD", "US Dollar", "$"), currencies["USD"])
        assertEquals("€", currencies["EUR"]!!.symbol)
    }

    @Test
    fun onboardingIsDoneOnceSet() = runBlocking {
        // The onboarding repository uses the same provider, so its flag is wiped by clear() too.
        val onboarding = OnboardingRepositoryImpl(provider)
        assertFalse(onboarding.readOnboardingState().first())
        onboarding.setOnboardingCompleted(true)
        assertTrue(onboarding.readOnboardingState().first())
    }
}
