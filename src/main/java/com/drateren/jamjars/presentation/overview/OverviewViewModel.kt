/*
 * Holds the state of the jar overview screen and turns user events into local storage writes,
 * analytics events and, for shared jars, sync requests. At construction it subscribes to
 * repository, settings, account and connectivity flows, copies each into a Compose State field the
 * UI reads, and loads general info once to decide on broadcast, maintenance and update notices.
 * onEvent handles each OverviewEvent, and changes to shared jars go through recordJarEvent, which
 * either sends a request over the WebSocket or stores it as a PendingAction. connectToWS runs at
 * most one session at a time: it starts collectors that write remote changes into the repository,
 * then sends the stored queue. Maintenance, connectivity and login state together decide whether
 * anything is sent.
 */
package com.drateren.jamjars.presentation.overview

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.presentation.MainActivity
import app.generalinfo.ShareRequest
import app.color.ColorCodec
import app.generalinfo.GeneralInfoDto
import app.models.AmountUpdate
import app.models.ConnectionState
import app.models.DeadlineUpdate
import app.models.GoalUpdate
import app.models.Jar
import app.models.JarAction
import app.models.JarParamsError
import app.models.JarType
import app.models.NameUpdate
import app.models.NoteUpdate
import app.models.PendingAction
import app.models.TransactionType
import app.util.Resource
import domain.repository.JarRepository
import domain.repository.SettingsRepository
import app.data.remote.AccountService
import app.data.remote.ConfigService
import app.data.remote.InternetService
import app.data.remote.WebSocketService
import app.data.remote.currentConnectivityStatus
import app.usecases.JarsUseCases
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The application is used both to get the ConnectivityManager for the first connection status and
 * to observe later connectivity changes.
 */
class OverviewViewModel(
    val application: Application,
    val jarUseCases: JarsUseCases,
    val jarRepo: JarRepository,
    val settingsRepo: SettingsRepository,
    val accountService: AccountService,
    val webSocketService: WebSocketService,
    private val internetService: InternetService,
    private val configService: ConfigService,
) : ViewModel() {
    /**
     * One-shot signals for the screen: Connected after a session opens, JarSaved after a valid add
     * or edit, and ShowToast carrying the text to show.
     */
    sealed class ViewEvent {
        object Connected : ViewEvent()
        object JarSaved : ViewEvent()
        data class ShowToast(val message: String) : ViewEvent()
    }

    /**
     * Five groups of 8, 4, 4, 4 and 12 word characters joined by dashes. matches() must cover the
     * whole string, and \w also accepts letters beyond hex and underscores.
     */
    private val uuidPattern = """\w{8}-\w{4}-\w{4}-\w{4}-\w{12}""".toRegex()

    // last deleted jar and its transactions, kept so the deletion can be undone
    private var _selectedJar: Jar? = null
    /**
     * The WebSocket session started by connectToWS. While it is active, no second session starts,
     * and it is cancelled when connectivity reports Disconnected.
     */
    private var job: Job? = null
    // the job feeding the jar list in the current folder order (FolderOrderCollector)
    var pendingJob: Job? = null
    /**
     * All fields of the screen state live in one OverviewState. Each writer replaces only its own
     * field through copy(), so writers do not overwrite each other's fields.
     */
    internal val _uiState = mutableStateOf(OverviewState())
    val uiState: State<OverviewState> = _uiState
    /**
     * Holds the actions of the last deleted jar. It starts empty and is set to null after a
     * restore, and the restore's ?.forEach adds nothing in either case.
     */
    private var _selectedJarTransactions: List<JarAction>? = emptyList()

    /**
     * This is internal so the collector classes that are given this view model can write it. It
     * stays empty until the currency setting emits.
     */
    internal val _currencySymbol = mutableStateOf("")
    val currencySymbol: State<String> = _currencySymbol
    /**
     * ISO_DATE is used until the stored date format arrives through DateFormatCollector.
     */
    internal val _dateFormat = mutableStateOf(DateTimeFormatter.ISO_DATE)
    val dateFormat: State<DateTimeFormatter> = _dateFormat
    private val _isSyncEnabled = mutableStateOf(false)
    val isSyncEnabled: State<Boolean> = _isSyncEnabled
    /**
     * Starts as true and is replaced by the first value from accountService.isLoggedIn().
     */
    private val _isLoggedIn = mutableStateOf(true)
    val isLoggedIn: State<Boolean> = _isLoggedIn
    // whether the jar cards draw the animated wave fill (the animated jars setting)
    internal val _animatedJars = mutableStateOf(false)
    val animatedJars: State<Boolean> = _animatedJars
    /**
     * Replaced in init, before any flow emits, with the status read straight from the
     * ConnectivityManager.
     */
    internal val _connectionState = mutableStateOf<ConnectionState>(ConnectionState.Disconnected)
    val connectionState: State<ConnectionState> = _connectionState
    /**
     * Jar ids toggled by long clicks. They decide which jars recalculateTotals sums.
     */
    internal val _selectedJarIds = mutableStateOf(emptySet<String>())
    val selectedJarIds: State<Set<String>> = _selectedJarIds
    /**
     * An empty default until configService.getGeneralInfo() returns in init.
     */
    private val _jarState = mutableStateOf(GeneralInfoDto())
    val jarState: State<GeneralInfoDto> = _jarState
    internal val _showMessage = mutableStateOf(false)
    val showMessage: State<Boolean> = _showMessage
    internal val _showMaintenance = mutableStateOf(false)
    val showMaintenance: State<Boolean> = _showMaintenance
    /**
     * Set only when general info carries a maintenance message. While true, canSyncWebSocket is
     * false, so events are queued rather than sent.
     */
    private val _isMaintenance = mutableStateOf(false)
    val isMaintenance: State<Boolean> = _isMaintenance
    private val _showUpdate = mutableStateOf(false)
    val showUpdate: State<Boolean> = _showUpdate
    private var jarsJob: Job? = null
    private var pendingActionsJob: Job? = null

    /**
     * isSyncEnabled follows the login state, so a signed-out user records nothing even for shared
     * jars.
     */
    private fun recordJarEvent(jar: Jar, event: ShareRequest) {
        // Only shared jars produce sync events, and only while sync is enabled. Other jars stay
        // local, and nothing is sent or queued for them.
        if (jar.shared && isSyncEnabled.value) {
            if (canSyncWebSocket()) {
                // The send is launched and not awaited, so the caller goes on at once and its
                // outcome is not checked here.
                viewModelScope.launch { webSocketService.send(event) }
            } else {
                // offline or in maintenance: keep the event until it can be sent
                val syncAction = PendingAction(event, UUID.randomUUID().toString())
                // The insert runs on its own IO scope rather than viewModelScope, so clearing the
                // view model does not cancel it. The random UUID becomes the pending action's id.
                CoroutineScope(Dispatchers.IO).launch { jarRepo.addPending(syncAction) }
            }
        }
    }

    init {
        jarsJob?.cancel()
        // uiState.actions maps each Jar to its actions. DeleteJarEvent reads it to keep a deleted
        // jar's history for undo.
        jarsJob = jarRepo.getJarsWithActions()
            .onEach { jarsWithActions ->
                _uiState.value = _uiState.value.copy(actions = jarsWithActions)
            }
            .launchIn(viewModelScope)
        pendingActionsJob?.cancel()
        // The pending list in uiState is the one syncPendingActions walks, so it has to be kept
        // current from the repository.
        pendingActionsJob = jarRepo.getPendingActions()
            .onEach { pendingActions ->
                _uiState.value = _uiState.value.copy(pending = pendingActions)
            }
            .launchIn(viewModelScope)
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Seeding the status synchronously lets canSyncWebSocket answer correctly before the
        // connectivity flow first emits.
        _connectionState.value = currentConnectivityStatus(connectivityManager)
        // Each stored order restarts the jar list in that order.
        viewModelScope.launch { settingsRepo.getOrder().collect(FolderOrderCollector(this@OverviewViewModel)) }
        viewModelScope.launch { settingsRepo.getCurrency().collect(LabelCollector(this@OverviewViewModel)) }
        viewModelScope.launch { settingsRepo.getAnimatedJars().collect { _animatedJars.value = it } }
        viewModelScope.launch {
            // Every connectivity change tries to connect again. connectToWS returns early when
            // offline; going offline closes the socket, so the next connection is a new session.
            internetService.observeInternetConnectivity(application).collect { state ->
                _connectionState.value = state
                // Cancelling the session job makes job?.isActive false, which lets the connectToWS
                // call below or a later one open a new session.
                if (state == ConnectionState.Disconnected) {
                    disconnectWebSocketCoroutine(this@OverviewViewModel)
                    job?.cancel()
                }
                connectToWS()
            }
        }
        viewModelScope.launch { WsStateCollector(this@OverviewViewModel).run() }
        viewModelScope.launch {
            // Stats come from the use case and are written only into uiState.stats.
            jarUseCases.getStats().collect { stats ->
                _uiState.value = _uiState.value.copy(stats = stats)
            }
        }
        viewModelScope.launch {
            settingsRepo.getDateFormat().collect(DateFormatCollector(this@OverviewViewModel))
        }
        // Sync, sharing and backing up all need a signed-in account: both flags follow it.
        viewModelScope.launch {
            // isSyncEnabled and isLoggedIn are filled by two separate collections of the same
            // flow, so both get every emission.
            accountService.isLoggedIn().collect { enabled ->
                _isSyncEnabled.value = enabled
            }
        }
        viewModelScope.launch {
            accountService.isLoggedIn().collect { loggedIn ->
                _isLoggedIn.value = loggedIn
            }
        }
        viewModelScope.launch {
            // Every login emission tries to connect. connectToWS returns at once when
            // accountService.hasUser() is false, so signing out starts nothing.
            accountService.isLoggedIn().collect {
                connectToWS()
            }
        }
        viewModelScope.launch {
            // This runs once per view model. The notices below depend only on this single fetch.
            _jarState.value = configService.getGeneralInfo()
            // A flag alone is not enough; the message must also be non-null. For example,
            // hasMessage true with a null message shows nothing.
            val hasMessage = (_jarState.value.broadcast?.hasMessage ?: false) &&
                _jarState.value.broadcast?.message != null
            val hasMaintenance = (_jarState.value.maintenance?.isUnderMaintenance ?: false) &&
                _jarState.value.maintenance?.message != null
            if (hasMessage) {
                val latestSeen = settingsRepo.getLatestSeenMessage().first()
                // With no stored seen id the message is shown. With one, it is shown only if
                // messageId is greater, so a stored 3 and a messageId of 5 show it, while an equal
                // 3 does not. A missing messageId hides it.
                _showMessage.value = if (latestSeen != null) {
                    if (_jarState.value.broadcast?.messageId != null) {
                        _jarState.value.broadcast?.messageId!! > latestSeen
                    } else {
                        false
                    }
                } else {
                    true
                }
            }
            if (hasMaintenance) {
                val latestSeen = settingsRepo.getLatestSeenMaintenance().first()
                // This uses the same seen-id rule as the broadcast, but against the stored
                // maintenance id.
                val unseen = if (latestSeen != null) {
                    if (_jarState.value.maintenance?.messageId != null) {
                        _jarState.value.maintenance?.messageId!! > latestSeen
                    } else {
                        false
                    }
                } else {
                    true
                }
                // Unlike the notice, the maintenance flag is set whether or not the message was
                // seen. It therefore blocks sending even when the dialog stays hidden.
                _isMaintenance.value = _jarState.value.maintenance?.isUnderMaintenance == true
                _showMaintenance.value = unseen
            }
            // a version newer than 40 is advertised
            if (40 < _jarState.value.minVersion) {
                // For example, a minVersion of 41 shows the update prompt, while 40 or lower
                // leaves it false.
                _showUpdate.value = true
            }
        }
    }

    /**
     * There is no replay, so an event emitted while the screen is not collecting is lost.
     */
    internal val _uiEvents = MutableSharedFlow<ViewEvent>()
    val uiEvents = _uiEvents.asSharedFlow()

    /**
     * Branches that only change state run synchronously on the caller's thread, and the rest
     * launch coroutines in viewModelScope.
     */
    fun onEvent(event: OverviewEvent) {
        when (event) {
            is OverviewEvent.OrderEvent -> {
                val tar = event.folderOrder
                val src = _uiState.value.folderOrder
                // Both the order class and its orderType are compared, and only a real change is
                // stored and logged. uiState.folderOrder is not updated in this method.
                if (tar::class.java != src::class.java || tar.orderType != src.orderType) {
                    viewModelScope.launch { settingsRepo.setOrder(tar) }
                    MainActivity.analytics.logEvent(
                        "order_jars",
                        Bundle().apply {
                            putString("order", tar.orderType.toString())
                        },
                    )
                }
            }

            is OverviewEvent.DeleteJarEvent -> {
                viewModelScope.launch {
                    // The jar and its actions are saved before the delete, because the delete
                    // removes them from the repository and then from uiState.actions. Only one
                    // deletion can be undone, since a second delete overwrites both fields.
                    _selectedJar = event.jar
                    _selectedJarTransactions = _uiState.value.actions[event.jar]
                    jarRepo.deleteJar(event.jar)
                    jarRepo.deleteActions(event.jar.id)
                    // For a shared jar, the delete is also sent or queued as a
                    // DeleteJarRequestDto.
                    recordJarEvent(event.jar, ShareRequest.DeleteJarRequestDto(userId(), event.jar.id))
                    MainActivity.analytics.logEvent("delete_jar", Bundle())
                }
            }

            is OverviewEvent.EmptyEventSecond -> {
                // Restores the saved jar, sends a register request for it if it is shared, and
                // then re-adds its saved actions. Both fields are cleared afterwards, so repeating
                // this event adds nothing but still logs restore_jar.
                viewModelScope.launch {
                    val jar = _selectedJar
                    if (jar != null) {
                        jarUseCases.addJar(jar)
                        recordJarEvent(jar, ShareRequest.RegisterJarRequestDto(userId(), jar.id))
                    }
                    _selectedJarTransactions?.forEach { action ->
                        jarUseCases.addAction(action)
                    }
                    MainActivity.analytics.logEvent("restore_jar", Bundle())
                    _selectedJar = null
                    _selectedJarTransactions = null
                }
            }

            is OverviewEvent.ClickedJarEvent -> _uiState.value = _uiState.value.copy(lastEditedJar = event.jar)

            is OverviewEvent.NewJarEvent -> {
                // Clearing lastEditedJar makes the next AddEditJarEvent create a jar with a fresh
                // id.
                _uiState.value = _uiState.value.copy(lastEditedJar = null)
                MainActivity.analytics.logEvent("fab_clicked", Bundle())
            }

            is OverviewEvent.QuickEditEvent -> {
                viewModelScope.launch {
                    // The jar is saved first. On a validation error a toast is shown and the
                    // action is never stored.
                    val result = jarUseCases.addJar(event.jar)
                    if (result is JarParamsError.Error) {
                        _uiEvents.emit(ViewEvent.ShowToast(result.message))
                        MainActivity.analytics.logEvent("invalid_quick_edit", Bundle())
                        return@launch
                    }
                    // The action is stored under the current display name, whatever username the
                    // event carried.
                    val action = event.action.copy(username = accountService.currentDisplayName())
                    jarUseCases.addAction(action)
                    // With hasPremium false, the action is stored locally only.
                    if (event.hasPremium) {
                        recordJarEvent(
                            event.jar,
                            ShareRequest.AmountChangeRequestDto(userId(), event.jar.id, action),
                        )
                    }
                }
            }

            is OverviewEvent.AddEditJarEvent -> {
                viewModelScope.launch {
                    // a new jar gets a fresh id, an edited one keeps its own id, hash and group
                    val jarId = _uiState.value.lastEditedJar?.id ?: UUID.randomUUID().toString()
                    val err = jarUseCases.addJar(
                        event.jar.copy(id = jarId, hash = _uiState.value.lastEditedJar?.hash, group = _uiState.value.lastEditedJar?.group),
                    )
                    if (err is JarParamsError.None) {
                        _uiEvents.emit(ViewEvent.JarSaved)
                        val editedJar = _uiState.value.lastEditedJar
                        if (editedJar != null) {
                            // The allocated amount is compared with the jar as it was when
                            // clicked. For example, an old 50 and a new 80 store a DEPOSIT of 30,
                            // a new 20 stores a WITHDRAWAL of 30, and an equal amount stores
                            // nothing.
                            val difference = event.jar.amountAllocated - _uiState.value.lastEditedJar!!.amountAllocated
                            if (difference > 0.0) {
                                val action = JarAction(
                                    actionType = TransactionType.DEPOSIT,
                                    amount = difference,
                                    jarId = jarId,
                                    username = accountService.currentDisplayName(),
                                    actionId = UUID.randomUUID().toString(),
                                )
                                jarUseCases.addAction(action)
                                if (event.hasPremium) {
                                    // event.jar is passed so that its shared flag decides whether
                                    // the request is sent or queued.
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.AmountChangeRequestDto(userId(), jarId, action),
                                    )
                                }
                            } else if (difference < 0.0) {
                                val action = JarAction(
                                    actionType = TransactionType.WITHDRAWAL,
                                    amount = Math.abs(difference),
                                    jarId = jarId,
                                    username = accountService.currentDisplayName(),
                                    actionId = UUID.randomUUID().toString(),
                                )
                                jarUseCases.addAction(action)
                                if (event.hasPremium) {
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.AmountChangeRequestDto(userId(), jarId, action),
                                    )
                                }
                            }
                            // Each changed field produces its own request, so editing name and
                            // goal together records two events. Fields that are unchanged send
                            // nothing.
                            if (event.hasPremium) {
                                if (event.jar.name != _uiState.value.lastEditedJar!!.name) {
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.NameChangeRequestDto(userId(), jarId, event.jar.name),
                                    )
                                }
                                if (event.jar.goalAmount != _uiState.value.lastEditedJar!!.goalAmount) {
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.GoalChangeRequestDto(userId(), jarId, event.jar.goalAmount),
                                    )
                                }
                                if (event.jar.note != _uiState.value.lastEditedJar!!.note) {
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.NoteChangeRequestDto(userId(), jarId, event.jar.note ?: ""),
                                    )
                                }
                                if (event.jar.deadline != _uiState.value.lastEditedJar!!.deadline) {
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.DeadlineChangeRequestDto(userId(), jarId, event.jar.deadline?.toEpochDay()),
                                    )
                                }
                                if (event.jar.jarTheme != _uiState.value.lastEditedJar!!.jarTheme) {
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.ThemeChangeRequestDto(userId(), jarId, themeString(event.jar)),
                                    )
                                }
                                if (event.jar.jarType != _uiState.value.lastEditedJar!!.jarType) {
                                    recordJarEvent(
                                        event.jar,
                                        ShareRequest.TypeChangeRequestDto(userId(), jarId, event.jar.jarType.name),
                                    )
                                }
                            }
                            MainActivity.analytics.logEvent("successful_update_jar", Bundle())
                        } else {
                            // A new jar gets one CREATED action for its starting amount. No share
                            // request is recorded for a new jar here.
                            jarUseCases.addAction(
                                JarAction(
                                    actionType = TransactionType.CREATED,
                                    amount = event.jar.amountAllocated,
                                    jarId = jarId,
                                    username = accountService.currentDisplayName(),
                                    actionId = UUID.randomUUID().toString(),
                                ),
                            )
                            MainActivity.analytics.logEvent("successful_add_jar", Bundle())
                        }
                    } else if (err is JarParamsError.Error) {
                        _uiEvents.emit(ViewEvent.ShowToast(err.message))
                        MainActivity.analytics.logEvent("invalid_add_jar", Bundle())
                    }
                }
            }

            is OverviewEvent.ActionEvent -> {
                viewModelScope.launch {
                    // The action is stored locally only, and analytics uses the event name the
                    // caller supplies.
                    jarUseCases.addAction(event.action)
                    MainActivity.analytics.logEvent(event.eventName, Bundle())
                }
            }

            is OverviewEvent.TogglePinnedEvent -> {
                viewModelScope.launch {
                    // The jar is saved as passed. A failure is only logged to analytics; no toast
                    // is shown.
                    val res: JarParamsError = jarUseCases.addJar(event.jar)
                    if (res is JarParamsError.Error) {
                        MainActivity.analytics.logEvent(
                            "invalid_jar",
                            Bundle(),
                        )
                    }
                }
            }

            is OverviewEvent.LongClickEvent -> {
                MainActivity.analytics.logEvent("long_click_toggle", Bundle())
                val selectedId = event.jar.id
                // A long click adds the id when it is absent and removes it when it is present,
                // and the totals are then recomputed for the new selection.
                if (!_selectedJarIds.value.contains(selectedId)) {
                    _selectedJarIds.value = _selectedJarIds.value + selectedId
                } else if (_selectedJarIds.value.contains(selectedId)) {
                    _selectedJarIds.value = _selectedJarIds.value - selectedId
                }
                recalculateTotals()
            }
        }
    }

    fun recalculateTotals() {
        // Only jars in the pinned and jamJars maps count. An empty selection gives the savings
        // jars' totals again, as the jar list does.
        val allJars = _uiState.value.pinned.values + _uiState.value.jamJars.values
        // For example, selecting one jar with 20 allocated and a goal of 100 gives totals of 20
        // and 100. A selected id that is in neither map adds nothing.
        val selectedJars = if (selectedJarIds.value.isEmpty()) {
            allJars.filter { it.jarType == JarType.SAVINGS }
        } else {
            allJars.filter { it.id in selectedJarIds.value }
        }

        val totalAmount = selectedJars.sumOf { it.amountAllocated }
        val totalGoal = selectedJars.sumOf { it.goalAmount }

        _uiState.value = _uiState.value.copy(
            totalAmount = totalAmount,
            totalGoal = totalGoal,
        )
    }

    /**
     * Sending is possible only while not in maintenance and while connectivity reports Connected.
     */
    fun canSyncWebSocket() = !isMaintenance.value && connectionState.value == ConnectionState.Connected

    fun connectToWS() {
        // A connection is only attempted for a logged-in account, and one at a time: the job runs
        // while the socket is open.
        if (accountService.hasUser() && canSyncWebSocket() && job?.isActive != true) {
            // The job is assigned before its body runs, so a call arriving during initSession
            // already sees it as active.
            job = viewModelScope.launch {
                val userId = userId()
                val res = webSocketService.initSession(userId)
                if (res is Resource.Success) {
                    _uiEvents.emit(ViewEvent.Connected)
                } else if (res is Resource.Error) {
                    // After a failed session the job ends, so the next connectivity or login
                    // emission tries again.
                    _uiEvents.emit(ViewEvent.ShowToast("Error connecting to server: ${res.message}"))
                    return@launch
                } else {
                    _uiEvents.emit(ViewEvent.ShowToast("Unknown issue connecting to server"))
                    return@launch
                }
                // The collectors subscribe before anything is sent, so no answer is missed. They
                // stop when the socket closes.
                val vm = this@OverviewViewModel
                val start = CoroutineStart.UNDISPATCHED
                launch(start = start) { webSocketService.fullJarUpdates().collect(ItemCollector(vm)) }
                launch(start = start) { collectAmountUpdates() }
                launch(start = start) { collectNameUpdates() }
                launch(start = start) { collectGoalUpdates() }
                launch(start = start) { collectNoteUpdates() }
                launch(start = start) { collectDeadlineUpdates() }
                launch(start = start) { WsEventCollector(vm).run() }
                launch(start = start) { ConnectSubscriptionJob(vm).run() }
                launch(start = start) { StateCollectJob(vm).run() }
                launch(start = start) { TransferCollectJob(vm).run() }
                launch(start = start) {
                    // a shared jar deleted on another device goes here too
                    webSocketService.deletedJars().collect { id ->
                        jarRepo.getJar(id)?.let { jarRepo.deleteJar(it) }
                        jarRepo.deleteActions(id)
                    }
                }
                // The stored queue is sent only once a session exists and sending is still
                // allowed.
                if (isSyncEnabled.value && canSyncWebSocket()) {
                    syncPendingActions()
                }
                SendConnectCoroutine(vm)()
                ObserveJob(vm).run()
                // Once ObserveJob(vm).run() returns, every collector launched above is cancelled
                // and the job completes, which lets connectToWS start again.
                coroutineContext.cancelChildren()
            }
        }
    }

    /** Sends each queued request, then deletes it from the queue. */
    suspend fun syncPendingActions() {
        // This walks the pending list as it was at the call. Each request is sent before the next
        // one starts.
        _uiState.value.pending.forEach { pending ->
            SendCoroutine(this, pending.shareRequest).invoke()
            HandlePendingCoroutine(this, pending).invoke()
        }
    }

    /**
     * When there is no current user id, an empty string is used in its place.
     */
    private fun userId() = accountService.currentUserId().orEmpty()

    // The theme goes to the server in the form the jar stores it: primary;secondary;tertiary;background.
    private fun themeString(jar: Jar) = with(jar.jarTheme) {
        listOf(primary, secondary, tertiary, background).joinToString(";") { ColorCodec.formatColor(it) }
    }

    private suspend fun collectNameUpdates() {
        webSocketService.nameUpdates().collect(object : FlowCollector<NameUpdate> {
            override suspend fun emit(value: NameUpdate) {
                // The field is written before the hash in every update collector here, so the hash
                // is the last value stored for each change.
                jarRepo.updateName(value.newName, value.jarId)
                jarRepo.updateHash(value.newHash, value.jarId)
            }
        })
    }

    private suspend fun collectAmountUpdates() {
        webSocketService.amountUpdates().collect(object : FlowCollector<AmountUpdate> {
            override suspend fun emit(value: AmountUpdate) {
                // The remote action is stored alongside the new amount, so the jar's history
                // matches what the other device recorded.
                jarRepo.updateAmount(value.newAmount, value.jarId)
                jarRepo.insertAction(value.action)
                jarRepo.updateHash(value.newHash, value.jarId)
            }
        })
    }

    private suspend fun collectGoalUpdates() {
        webSocketService.goalUpdates().collect(object : FlowCollector<GoalUpdate> {
            override suspend fun emit(value: GoalUpdate) {
                jarRepo.updateGoal(value.newGoal, value.jarId)
                jarRepo.updateHash(value.newHash, value.jarId)
            }
        })
    }

    private suspend fun collectDeadlineUpdates() {
        webSocketService.deadlineUpdates().collect(object : FlowCollector<DeadlineUpdate> {
            override suspend fun emit(value: DeadlineUpdate) {
                // A null deadline is passed through as null. Otherwise the value counts days from
                // 1970-01-01.
                jarRepo.updateDeadline(value.newDeadline?.let { LocalDate.ofEpochDay(it) }, value.jarId)
                jarRepo.updateHash(value.newHash, value.jarId)
            }
        })
    }

    private suspend fun collectNoteUpdates() {
        webSocketService.noteUpdates().collect(object : FlowCollector<NoteUpdate> {
            override suspend fun emit(value: NoteUpdate) {
                // The note is stored exactly as it was received.
                jarRepo.updateNote(value.newNote, value.jarId)
                jarRepo.updateHash(value.newHash, value.jarId)
            }
        })
    }

    fun sendRegisterJar(jarId: String) {
        // When sync is off or sending is blocked, the call returns silently with no toast.
        if (isSyncEnabled.value && canSyncWebSocket()) {
            if (!uuidPattern.matches(jarId)) {
                // the code may be a shared link with the jar id at its end
                val id = jarId.removePrefix("https://share.example/jamjars?jar=")
                if (!uuidPattern.matches(id)) {
                    viewModelScope.launch {
                        _uiEvents.emit(ViewEvent.ShowToast("Invalid jar. Check the code is valid"))
                    }
                    return
                }
                viewModelScope.launch {
                    webSocketService.send(ShareRequest.RegisterJarRequestDto(userId(), id))
                }
            } else {
                viewModelScope.launch {
                    webSocketService.send(ShareRequest.RegisterJarRequestDto(userId(), jarId))
                }
            }
        }
    }

}
