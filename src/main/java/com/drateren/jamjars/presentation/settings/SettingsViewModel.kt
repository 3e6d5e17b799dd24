package com.drateren.jamjars.presentation.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import models.OrderType
import app.models.Sort
import app.settings.SettingsState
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
import repository.JarRepository
import domain.repository.SettingsRepository

class SettingsViewModel(
    val application: Application,
    private val settingsRepository: SettingsRepository,
    private val jarsUseCases: JarsUseCases,
    private val jarRepo: JarRepository,
    val accountService: AccountService,
    val webSocketService: WebSocketService
) : ViewModel() {
    private var jarsUseCasesJob: Job? = null
    private var jarRepoJob: Job? = null
    private var jarMapJob: Job? = null
    private var settingsJob: Job? = null
    private var userJob: Job? = null

    /**
     * With no replay, an event emitted while nothing collects is dropped, not queued for later
     * subscribers.
     */
    private val _events = MutableSharedFlow<SettingsEvents>()
    val eventsFlow = _events.asSharedFlow()

    private val _uiState = mutableStateOf(SettingsState())
    val uiState = _uiState

    private val _loggedIn = mutableStateOf(false)
    val loggedIn = _loggedIn

    init {
        jarsUseCasesJob?.cancel()
        // Each collector runs in viewModelScope, so all of them stop when the ViewModel is
        // cleared.
        jarsUseCasesJob = jarsUseCases.getJamJars(jarOrder = Sort.Name(OrderType.Ascending)).onEach(jarsUseCasesCollector()).launchIn(viewModelScope)

        jarRepoJob?.cancel()
        jarRepoJob = jarRepo.jams.onEach(jarRepoCollector()).launchIn(viewModelScope)

        jarMapJob?.cancel()
        jarMapJob = jarRepo.jarIntIds.onEach(jarMapCollector()).launchIn(viewModelScope)

        settingsJob?.cancel()
        settingsJob = settingsRepository.getCurrency().onEach(currencyCollector()).launchIn(viewModelScope)

        userJob?.cancel()
        // This job collects the date format, not user data.
        userJob = settingsRepository.getDateFormat().onEach(dateFormatCollector()).launchIn(viewModelScope)

        // copy keeps every other SettingsState field and replaces only verifiedCurrency.
        _uiState.value = uiState.value.copy(verifiedCurrency = settingsRepository.getVerifiedCurrency)

        // Mirror the account's logged-in state
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, so loggedIn follows every later change.
            accountService.isLoggedIn().collect { isLoggedIn ->
                _loggedIn.value = isLoggedIn
            }
        }
    }

}
