/*
 * Draws the overview screen and owns the state the jar form shares between creating and editing a
 * jar. OverviewScreen holds the form's field states and passes the same MutableState objects to
 * the bottom bar and the scaffold's content. JarItem takes the same states and hands them to each
 * card's Edit action, so whoever writes them decides what the form shows and what onSaveClick
 * saves. Events from the view model come in through one collector, and a JarSaved event closes the
 * form. Two small classes each wrap a single suspending onEvent call, one for pinning and one for
 * a long press.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.deadline.JarDetailContent
import app.deadline.JarForm
import app.deadline.NameStateUpdater
import app.deadline.TextButton
import app.deadline.TextStateUpdater
import app.goals.ui.AddJarDialog
import app.goals.ui.JarInputField
import app.goals.ui.SortControls
import app.models.ConnectionState
import app.models.Jar
import app.models.JarType
import app.theme.JarTheme
import app.theme.jarThemes
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import common.hiltViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What the overview's side drawer shows: the sort controls or the field to open a shared jar. */
enum class OverviewMode { SORTING, JAR_INPUT }

/**
 * The main screen: the jars (pinned first), the totals bar, the bottom bar, the sort drawer and the
 * jar form. The form's fields live here, so the new-jar button and each card's Edit fill the same
 * form.
 */
@Composable
fun OverviewScreen(
    navController: NavHostController,
    viewModel: OverviewViewModel = hiltViewModel(),
    premiumViewModel: PremiumViewModel = hiltViewModel(),
) {
    // The top bar, the drawer, the list content and the form all read this same state value.
    val state = viewModel.uiState.value
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    val scaffoldState = rememberScaffoldState()
    // This uses remember only, so the drawer falls back to SORTING when the activity is recreated.
    val overviewMode = remember { mutableStateOf(OverviewMode.SORTING) }
    // The form's text and flag fields use rememberSaveable, so an open form and its typed text
    // survive recreation. Closing the form here only sets showForm to false and leaves the fields
    // as they are.
    val showForm = rememberSaveable { mutableStateOf(false) }
    val titleText = rememberSaveable { mutableStateOf("") }
    val nameText = rememberSaveable { mutableStateOf("") }
    val amountText = rememberSaveable { mutableStateOf("") }
    val goalText = rememberSaveable { mutableStateOf("") }
    // This and selectedTheme below use plain remember, so after recreation they go back to null
    // and the first theme while the saveable fields keep their values.
    val deadline = remember { mutableStateOf<LocalDate?>(null) }
    val noteText = rememberSaveable { mutableStateOf("") }
    val isPinned = rememberSaveable { mutableStateOf(false) }
    val isShared = rememberSaveable { mutableStateOf(false) }
    val selectedTheme = remember { mutableStateOf(jarThemes[0]) }
    val selectedType = rememberSaveable { mutableStateOf(JarType.SAVINGS) }

    // Because the effect is keyed on Unit, the collector starts once when the screen enters
    // composition and is cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect { event ->
            when (event) {
                is OverviewViewModel.ViewEvent.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                // A successful save closes the form, and the fields still hold the saved values.
                OverviewViewModel.ViewEvent.JarSaved -> showForm.value = false
                // Connected events are received but change nothing on this screen.
                OverviewViewModel.ViewEvent.Connected -> Unit
            }
        }
    }

    // While jars are selected the top bar shows the selection's totals instead of all jars'.
    val selecting = mutableStateOf(viewModel.selectedJarIds.value.isNotEmpty())
    // The bottom bar gets overviewMode and the drawer state, while drawerContent reads
    // overviewMode to pick what the drawer holds. The form's states go to both the bottom bar and
    // the list content.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { OverviewContentLambda(selecting, viewModel, state, premiumViewModel.offerings, navController)() },
        bottomBar = {
            OverviewScreenContent(
                premiumViewModel, scope, overviewMode, scaffoldState.drawerState, navController, showForm, context,
                viewModel, titleText, nameText, amountText, goalText, deadline, noteText, isPinned, isShared,
                selectedTheme, selectedType,
            )
        },
        drawerContent = {
            if (overviewMode.value == OverviewMode.SORTING) {
                // The controls show state.folderOrder and send changes to the view model through
                // FolderOrderChangeHandler.
                SortControls(Modifier.padding(16.dp), state.folderOrder, FolderOrderChangeHandler(viewModel))
            } else {
                // JarInputField reports through OpenJarToast, which gets both the context and the
                // view model.
                JarInputField(Modifier.padding(16.dp), OpenJarToast(context, viewModel))
            }
        },
    ) { padding ->
        OverviewScaffoldContent(
            viewModel, state, viewModel._showMaintenance, premiumViewModel, uriHandler, context, showForm, titleText,
            nameText, amountText, goalText, deadline, noteText, isPinned, isShared, selectedTheme, selectedType, scope,
            scaffoldState, navController,
        )(padding)
    }

    // The form shows while showForm is true; dismissing it and the JarSaved event both set
    // showForm to false. isPinned and isShared are not passed to the form, yet onSaveClick still
    // hands them to the save.
    if (showForm.value) {
        JarForm(
            showJarTypeMessage = premiumViewModel.premium.value,
            dateTimeFormatter = viewModel.dateFormat.value,
            onDialogDismiss = { showForm.value = false },
            titleText = titleText.value,
            jarName = nameText.value,
            amountAllocated = amountText.value,
            goalAmount = goalText.value,
            deadline = deadline.value,
            note = noteText.value,
            jarTheme = selectedTheme.value,
            jarType = selectedType.value,
            onFolderNameChange = TextStateUpdater(nameText),
            onAmountAllocatedChange = NameStateUpdater(amountText),
            onGoalAmountChange = NameStateUpdater(goalText),
            // The picker gives the chosen day as UTC milliseconds.
            onDeadlineChange = { deadline.value = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() },
            onNoteTextChange = TextStateUpdater(noteText),
            onColorChange = { selectedTheme.value = it },
            onJarTypeChanged = { selectedType.value = it },
            onSaveClick = {
                // An empty goal is no goal; an amount that isn't a number is refused by AddJar.
                val goal = Ref.DoubleRef().apply { element = goalText.value.toDoubleOrNull() ?: 0.0 }
                val amount = amountText.value.toDoubleOrNull() ?: Double.NaN
                scope.launch {
                    // The goal and amount are parsed once, at the click. For example, goalText
                    // "12.50" gives 12.5, while "" or "abc" gives 0.0, and an empty amountText
                    // gives NaN. The other fields go in as states. The coroutine runs in the
                    // screen's remembered scope, so it is cancelled if the screen leaves
                    // composition.
                    SaveJamJarCoroutine(
                        viewModel, goal, amount, premiumViewModel, nameText, deadline, selectedTheme, selectedType,
                        noteText, isPinned, isShared,
                    )(this)
                }
            },
        )
    }
}

/** One jar's card in the list, with everything that can be done on it. */
@Composable
fun JarItem(
    viewModel: OverviewViewModel,
    premiumViewModel: PremiumViewModel,
    state: OverviewState,
    context: Context,
    showForm: MutableState<Boolean>,
    titleText: MutableState<String>,
    nameText: MutableState<String>,
    amountText: MutableState<String>,
    goalText: MutableState<String>,
    deadline: MutableState<LocalDate?>,
    noteText: MutableState<String>,
    isPinned: MutableState<Boolean>,
    isShared: MutableState<Boolean>,
    selectedTheme: MutableState<JarTheme>,
    selectedType: MutableState<JarType>,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    jar: Jar,
    modifier: Modifier,
) {
    // Each card keeps its own quick-edit, deadline and note flags. They are built by
    // FalseStateFactory, saved across recreation, and changed through the BooleanStateSetter
    // wrappers below.
    val isQuickEditShown = rememberSaveable(init = FalseStateFactory)
    val isDeadlineShown = rememberSaveable(init = FalseStateFactory)
    val isNoteShown = rememberSaveable(init = FalseStateFactory)
    // Actions and stats are looked up with the jar itself as the map key, and a jar with no entry
    // gets empty lists. Any connection state other than Connected counts as offline. A card is
    // selected when its id is in selectedJarIds.
    JarDetailContent(
        jar = jar,
        isPremium = premiumViewModel.premium.value,
        isOffline = viewModel.connectionState.value != ConnectionState.Connected,
        isUnavailable = viewModel.isMaintenance.value,
        showProgress = viewModel.animatedJars.value,
        actions = state.actions[jar] ?: emptyList(),
        statsValues = state.stats[jar] ?: emptyList(),
        dateTimeFormatter = viewModel.dateFormat.value,
        currencySymbol = viewModel.currencySymbol.value,
        showPremiumDialog = PremiumFeatureToast(context),
        isQuickEditShown = isQuickEditShown.value,
        isDeadlineShown = isDeadlineShown.value,
        isNoteShown = isNoteShown.value,
        isSelected = jar.id in viewModel.selectedJarIds.value,
        onQuickEditShownChange = BooleanStateSetterA(isQuickEditShown),
        onDeadlineShownChange = BooleanStateSetterB(isDeadlineShown),
        onNoteShownChange = BooleanStateSetterC(isNoteShown),
        onEditClick = EditJarFormAction(
            context, jar, showForm, viewModel, titleText, nameText, amountText, goalText, deadline, noteText,
            isPinned, isShared, selectedTheme, selectedType,
        ),
        onDeleteClick = DeleteJarAction(viewModel, jar, scope, scaffoldState, context),
        onQuickAdd = LaunchDepositLambda(scope, viewModel, jar, premiumViewModel),
        onQuickMinus = SaveJarLambda(scope, viewModel, jar, premiumViewModel),
        onBackupClick = OnJarSelectedAction(viewModel, jar, state, navController),
        onShareClick = ShareJarAction(viewModel, context, jar, navController),
        onPinnedToggleEvent = ToggleJarLauncher(scope, viewModel, jar),
        onLongClick = LaunchJarAction(scope, viewModel, jar),
        onArchiveClick = ArchiveJarAction(viewModel, jar, context),
        onCopyClick = ShowJarDetailsAction(viewModel, jar, state),
        modifier = modifier,
    )
}

/** Above the jar list: the server's broadcast message and the notice that a newer version is out. */
@Composable
fun OverviewHeader(premiumViewModel: PremiumViewModel, viewModel: OverviewViewModel, uriHandler: UriHandler) {
    // The dismiss coroutine runs in this scope, so it is cancelled if the header leaves
    // composition.
    val scope = rememberCoroutineScope()
    val broadcast = viewModel.jarState.value.broadcast
    // The dialog needs both the flag and a broadcast: with no broadcast, nothing shows even when
    // the flag is set.
    if (viewModel.showMessage.value && broadcast != null) {
        AddJarDialog(dialogTitle = broadcast.title, dialogMessage = broadcast.message) {
            // The dialog is hidden first, so it closes at once; UpdateLatestSeenMessageCoroutine
            // then runs in the background.
            viewModel._showMessage.value = false
            scope.launch { UpdateLatestSeenMessageCoroutine(viewModel).run() }
        }
    }
    if (viewModel.showUpdate.value) {
        // Tapping the notice goes through OpenStoreListing, using the platform UriHandler.
        TextButton("A new version is available. Tap to update.", OpenStoreListing(uriHandler))
    }
}

/** Pins or unpins the jar. */
internal class OverviewItemUpdateSuspend(private val viewModel: OverviewViewModel, private val jar: Jar, private val isSelected: Boolean) {
    /**
     * The new pinned value is isSelected itself, not the jar's flag negated. With isSelected true,
     * the event carries a copy with pinned = true whatever jar.pinned was.
     */
    suspend operator fun invoke() = viewModel.onEvent(OverviewEvent.TogglePinnedEvent(jar.copy(pinned = isSelected)))
}

/** Selects the jar, or deselects it when it is selected (long press). */
internal class SingleItemSuspend(private val viewModel: OverviewViewModel, private val jar: Jar) {
    /**
     * The whole jar is forwarded, and nothing here checks the current selection.
     */
    suspend operator fun invoke() = viewModel.onEvent(OverviewEvent.LongClickEvent(jar))
}
