/*
 * Backs the settings screen: init starts collections of the name-sorted jars, archived jars, jars
 * with actions, currency and date format in viewModelScope, fills the currency list once, and
 * mirrors the login flag into loggedIn. exportBackup writes a BackupModel built from uiState to a
 * document, and importBackup reads one back, drops the jars already present and applies the rest.
 */
package com.drateren.jamjars.presentation.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.net.Uri
import app.models.OrderType
import app.models.Sort
import app.settings.BackupModel
import app.settings.ImportFailureEmitter
import app.settings.ImportSuccessEmitter
import app.settings.JarIdMatcher
import app.settings.PredicateAdapter
import app.settings.SetCurrencyCoroutine
import app.settings.SetDateFormatCoroutine
import app.settings.SettingsEvent
import app.settings.SettingsState
import app.settings.addActions
import app.settings.addJars
import state.currencyCollector
import state.dateFormatCollector
import state.jarMapCollector
import state.jarRepoCollector
import state.jarsUseCasesCollector
import app.usecases.JarsUseCases
import app.data.remote.AccountService
import app.data.remote.WebSocketService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import domain.repository.JarRepository
import domain.repository.SettingsRepository

class SettingsViewModel(
    val application: Application,
    val settingsRepository: SettingsRepository,
    val jarsUseCases: JarsUseCases,
    val jarRepo: JarRepository,
    val accountService: AccountService,
    val webSocketService: WebSocketService
) : ViewModel() {
    /**
     * Collection handles, each launched in viewModelScope, so every one ends when the ViewModel is
     * cleared.
     */
    private var jarsUseCasesJob: Job? = null
    private var jarRepoJob: Job? = null
    private var jarMapJob: Job? = null
    private var settingsJob: Job? = null
    private var userJob: Job? = null

    /**
     * No replay or buffer: an event emitted while nothing collects is dropped, and emit suspends
     * until each collector has taken it.
     */
    val events = MutableSharedFlow<SettingsEvent>()
    val eventsFlow = events.asSharedFlow()

    private val _uiState = mutableStateOf(SettingsState())
    val uiState = _uiState

    private val _loggedIn = mutableStateOf(false)
    val loggedIn = _loggedIn

    init {
        jarsUseCasesJob?.cancel()
        // Active jars, sorted by name in ascending order.
        jarsUseCasesJob = jarsUseCases.getJamJars(jarOrder = Sort.Name(OrderType.Ascending)).onEach(jarsUseCasesCollector()).launchIn(viewModelScope)

        jarRepoJob?.cancel()
        jarRepoJob = jarRepo.getArchivedJars().onEach(jarRepoCollector()).launchIn(viewModelScope)

        jarMapJob?.cancel()
        jarMapJob = jarRepo.getJarsWithActions().onEach(jarMapCollector()).launchIn(viewModelScope)

        settingsJob?.cancel()
        settingsJob = settingsRepository.getCurrency().onEach(currencyCollector()).launchIn(viewModelScope)

        userJob?.cancel()
        userJob = settingsRepository.getDateFormat().onEach(dateFormatCollector()).launchIn(viewModelScope)

        // copy keeps every other SettingsState field and replaces only currencies.
        _uiState.value = uiState.value.copy(currencies = settingsRepository.getCurrencies())

        // Mirror the account's logged-in state
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, so loggedIn follows every later login or
            // logout.
            accountService.isLoggedIn().collect { isLoggedIn ->
                _loggedIn.value = isLoggedIn
            }
        }
    }

    /** Writes the currency, date format, every jar and every action as a BackupModel to uri. */
    fun exportBackup(uri: Uri) = viewModelScope.launch {
        val state = uiState.value
        // Active and archived jars go into one list, active jars first.
        val backup = BackupModel(state.currency, state.dateFormat, state.jamJars + state.archivedJars, state.actions)
        // Mode "wt" truncates the target, so a shorter backup leaves no old bytes behind.
        application.contentResolver.openOutputStream(uri, "wt")!!.use { it.write(Json.encodeToString(backup).toByteArray()) }
    }

    /**
     * Reads a BackupModel from uri, adds the jars whose id is not here yet and the actions, takes
     * its currency and date format, and toasts the outcome.
     */
    fun importBackup(uri: Uri) = viewModelScope.launch {
        // Any exception while reading, parsing or decoding, including a missing "jars" key, ends
        // the coroutine through ImportFailureEmitter before anything is added.
        val backup = try {
            val text = application.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
            val json = Json.parseToJsonElement(text).jsonObject
            // Jars are filtered as raw JSON before decoding.
            val jars = json.getValue("jars").jsonArray.toMutableList()
            for (jar in uiState.value.jamJars + uiState.value.archivedJars) {
                // Each existing jar is encoded, and every backup entry that JarIdMatcher pairs
                // with it is removed; with three entries of which one matches, two remain.
                jars.removeIf(PredicateAdapter(JarIdMatcher(Json.encodeToJsonElement(jar))))
            }
            // Adding the pair replaces the original "jars" key; the default Json rejects unknown
            // keys, so extra fields fail the import.
            Json.decodeFromJsonElement<BackupModel>(JsonObject(json + ("jars" to JsonArray(jars))))
        } catch (e: Exception) {
            return@launch ImportFailureEmitter(this@SettingsViewModel).run()
        }
        // Runs only after a full decode; the success event comes last, after the currency and date
        // format are set.
        addJars(backup.jars)
        addActions(backup.actions, this@SettingsViewModel)
        SetCurrencyCoroutine(this@SettingsViewModel, backup.currencyIso).run()
        SetDateFormatCoroutine(this@SettingsViewModel, backup.dateFormat).run()
        ImportSuccessEmitter(this@SettingsViewModel, backup).run()
    }
}
