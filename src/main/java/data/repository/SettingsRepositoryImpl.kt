/*
 * Reads and writes app settings through one DataStore, and loads the currency list from a bundled
 * CSV asset. Each getter takes the DataStore's preference stream, attaches a setting-specific
 * error handler with catch, and wraps it in a typed flow. Each setter hands a continuation object
 * to edit. Folder order is the one setting converted here: setOrder encodes a Sort as a
 * FIELD|DIRECTION string, and getOrder wraps the raw string flow in FolderSortFlow, which parses
 * it back.
 */
package data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.data.local.AnimatedJarsErrorHandler
import app.data.local.AnimatedJarsFlow
import app.data.local.BiometricsErrorHandler
import app.data.local.CurrencyErrorHandler
import app.data.local.CurrencyFlow
import app.data.local.DataStoreProvider
import app.data.local.DateFormatErrorHandler
import app.data.local.DateFormatFlow
import app.data.local.FolderOrderErrorHandler
import app.data.local.LatestSeenMaintenanceErrorHandler
import app.data.local.LatestSeenMaintenanceFlow
import app.data.local.LatestSeenMessageErrorHandler
import app.data.local.LatestSeenMessageFlow
import app.data.local.PreferenceBooleanFlow
import app.data.local.SetCurrencyContinuation
import app.data.local.SetDateFormatContinuation
import app.data.local.SetFolderOrderContinuation
import app.data.local.SetLatestSeenMaintenanceContinuation
import app.data.local.SetLatestSeenMessageContinuation
import app.data.local.ThemeErrorHandler
import app.data.local.ThemeFlow
import app.models.Currency
import app.models.OrderType
import app.models.Sort
import domain.repository.SettingsRepository
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class SettingsRepositoryImpl(
    private val dataStoreProvider: DataStoreProvider
) : SettingsRepository {
    override fun getTheme(): ThemeFlow {
        // catch only sees exceptions from upstream, so the handler covers failures reading the
        // DataStore. It does not cover errors raised later by ThemeFlow or the collector.
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(ThemeErrorHandler())
        return ThemeFlow(data)
    }

    override suspend fun setDateFormat(dateFormat: String) {
        // edit runs the continuation as its transform and suspends until the change is written.
        dataStoreProvider.dataStore.edit(SetDateFormatContinuation(dateFormat))
    }

    /**
     * Writes the FIELD|DIRECTION string that FolderSortFlow parses. For example,
     * Sort.Goal(OrderType.Descending) is stored as "GOAL|DESC". Both whens are expressions with no
     * else, so a new Sort subtype or OrderType will not compile until it is mapped here.
     */
    override suspend fun setOrder(order: Sort) {
        val direction = when (order.orderType) {
            OrderType.Ascending -> "ASC"
            OrderType.Descending -> "DESC"
        }
        val field = when (order) {
            is Sort.Name -> "NAME"
            is Sort.Amount -> "AMOUNT"
            is Sort.Goal -> "GOAL"
            is Sort.Remaining -> "LEFT"
        }
        // The tokens must match the ones FolderSortFlow parses. For example,
        // Sort.Remaining(OrderType.Ascending) becomes "LEFT|ASC". A field token the parser did not
        // recognise would read back as name order.
        val stored = "$field|$direction"

        dataStoreProvider.dataStore.edit(
            SetFolderOrderContinuation(stored)
        )
    }

    /** The animated jars switch (the jar's wave). */
    override fun getAnimatedJars(): AnimatedJarsFlow {
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(AnimatedJarsErrorHandler())
        return AnimatedJarsFlow(data)
    }

    override fun getOrder(): FolderSortFlow {
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(FolderOrderErrorHandler())
        // FolderOrderFlow is a flow of the raw stored string, which FolderSortFlow turns into a
        // Sort; an empty string reads back as name ascending.
        val real = app.data.local.FolderOrderFlow(data)
        return FolderSortFlow(real)
    }

    override fun getBiometricsEnabled(): Flow<Boolean> {
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(BiometricsErrorHandler())
        return PreferenceBooleanFlow(data)
    }

    override suspend fun setCurrency(currencyCode: String) {
        dataStoreProvider.dataStore.edit(SetCurrencyContinuation(currencyCode))
    }

    override fun getCurrency(): CurrencyFlow {
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(CurrencyErrorHandler())
        return CurrencyFlow(data)
    }

    override fun getCurrencies(): LinkedHashMap<String, Currency> {
        // Insertion order is kept, so entries follow the file's order. A repeated first field
        // overwrites the earlier currency but keeps its original position.
        val bundle = LinkedHashMap<String, Currency>()
        var br: BufferedReader? = null

        try {
            val inputStream = dataStoreProvider.context.assets.open("currencies.csv")
            br = BufferedReader(InputStreamReader(inputStream))
            // readLines reads the whole file before the loop, so a read failure happens before any
            // entry is added.
            for (line in br.readLines()) {
                val tokens = line.split(",")
                // Only lines with exactly three comma-separated fields are used; blank lines,
                // shorter rows and rows with an extra comma are skipped. For the line "A, B, C",
                // the key and code are "A", the symbol is "B" and the name is "C", each trimmed.
                if (tokens.size == 3) {
                    val base = tokens[0].trim()
                    val code = tokens[0].trim()
                    val symbol = tokens[1].trim()
                    val name = tokens[2].trim()
                    bundle[base] = Currency(code, name, symbol)
                }
            }
        } catch (e: IOException) {
            // An unreadable asset yields an empty map.
        } finally {
            // br is still null if opening the asset failed. Closing the reader also closes the
            // asset stream, and a close failure is ignored so it cannot replace the returned map.
            try {
                br?.close()
            } catch (e: IOException) {
            }
        }
        return bundle
    }

    override suspend fun updateLatestSeenMaintenance(messageId: Int) {
        dataStoreProvider.dataStore.edit(SetLatestSeenMaintenanceContinuation(messageId))
    }

    override suspend fun updateLatestSeenMessage(messageId: Int) {
        dataStoreProvider.dataStore.edit(SetLatestSeenMessageContinuation(messageId))
    }

    override fun getLatestSeenMessage(): LatestSeenMessageFlow {
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(LatestSeenMessageErrorHandler())
        return LatestSeenMessageFlow(data)
    }

    override fun getLatestSeenMaintenance(): LatestSeenMaintenanceFlow {
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(LatestSeenMaintenanceErrorHandler())
        return LatestSeenMaintenanceFlow(data)
    }

    /**
     * Like the other getters, each call builds a new flow over the same DataStore stream rather
     * than reusing one.
     */
    override fun getDateFormat(): DateFormatFlow {
        val data: Flow<Preferences> = dataStoreProvider.dataStore.data
            .catch(DateFormatErrorHandler())
        return DateFormatFlow(data)
    }
}
