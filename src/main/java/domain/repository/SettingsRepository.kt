package domain.repository

import app.models.Currency
import app.models.Sort
import kotlinx.coroutines.flow.Flow

/**
 * The app's stored settings. Reads are flows that give a default while nothing is stored.
 */
interface SettingsRepository {
    /** The jars' order; name ascending until one is chosen. */
    fun getOrder(): Flow<Sort>

    suspend fun setOrder(order: Sort)

    fun getDateFormat(): Flow<String>

    suspend fun setDateFormat(dateFormat: String)

    /** The chosen currency's ISO code, "" until one is chosen. */
    fun getCurrency(): Flow<String>

    suspend fun setCurrency(currency: String)

    /** The currencies of assets/currencies.csv by ISO code, in file order. */
    fun getCurrencies(): LinkedHashMap<String, Currency>

    /** The id of the last server message the user dismissed, -1 if none. */
    fun getLatestSeenMessage(): Flow<Int>

    suspend fun updateLatestSeenMessage(messageId: Int)

    /** The id of the last maintenance notice the user dismissed, -1 if none. */
    fun getLatestSeenMaintenance(): Flow<Int>

    suspend fun updateLatestSeenMaintenance(messageId: Int)

    /** The stored theme index as text, "" until one is chosen. */
    fun getTheme(): Flow<String>

    /** The animated jars switch (the jar cards' wave fill); on until turned off. */
    fun getAnimatedJars(): Flow<Boolean>

    /** Whether the app is locked behind the biometric prompt (the settings switch). */
    fun getBiometricsEnabled(): Flow<Boolean>
}
