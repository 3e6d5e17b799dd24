package app.deadline

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.CloudDone
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Help
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drateren.jamjars.R
import app.dialog.Tooltip as ActionIconButton
import app.dialog.Surface as StandardContainer
import app.dialogs.historyList
import app.models.Jar
import app.models.JarAction
import app.models.JarType
import app.theme.AppColors
import app.theme.LocalDarkTheme
import app.util.roundDouble
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
fun JarDetailContent(
    jar: Jar,
    isPremium: Boolean,
    isOffline: Boolean,
    isUnavailable: Boolean,
    showProgress: Boolean,
    actions: List<JarAction>,
    statsValues: List<Pair<LocalDate, Double>>,
    dateTimeFormatter: DateTimeFormatter,
    currencySymbol: String,
    showPremiumDialog: () -> Unit,
    isQuickEditShown: Boolean,
    isDeadlineShown: Boolean,
    isNoteShown: Boolean,
    isSelected: Boolean,
    onQuickEditShownChange: (Boolean) -> Unit,
    onDeadlineShownChange: (Boolean) -> Unit,
    onNoteShownChange: (Boolean) -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onQuickAdd: (Double, Double, String) -> Unit,
    onQuickMinus: (Double, Double, String) -> Unit,
    onBackupClick: () -> Unit,
    onShareClick: () -> Unit,
    onPinnedToggleEvent: (Boolean) -> Unit,
    onLongClick: () -> Unit,
    onArchiveClick: () -> Unit,
    onCopyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on amountAllocated, so the shown amount resets whenever the jar's stored amount
    // changes. It is held as a Float copy of the Double.
    val amountState = remember(jar.amountAllocated) { mutableStateOf(jar.amountAllocated.toFloat()) }
    val noteState = remember { mutableStateOf("") }
    val transaction = remember { mutableStateOf("") }
    val onMinus = remember { mutableStateOf("Does not repeat") }
    val deadline = jar.deadline
    // Pace figures exist only while a deadline is set and the goal is not yet reached. ChronoUnit
    // counts whole units, so a deadline today or in the past gives 0 or less and that figure
    // becomes null instead of dividing by zero or a negative count. For example, 600 remaining
    // with 45 days left gives 13.33 per day, 100 per week (6 whole weeks) and 600 per month (1
    // whole month).
    val chart = if (deadline == null) {
        AmountsToSave(null, null, null)
    } else if (jar.amountAllocated >= jar.goalAmount) {
        AmountsToSave(null, null, null)
    } else {
        val days = ChronoUnit.DAYS.between(LocalDate.now(), deadline)
        val weeks = ChronoUnit.WEEKS.between(LocalDate.now(), deadline)
        val months = ChronoUnit.MONTHS.between(LocalDate.now(), deadline)
        val remainingAmount = jar.goalAmount - jar.amountAllocated
        AmountsToSave(
            if (days > 0L) remainingAmount / days else null,
            if (weeks > 0L) remainingAmount / weeks else null,
            if (months > 0L) remainingAmount / months else null
        )
    }

    // Local compose-only state
    val showDelete = rememberSaveable { mutableStateOf(false) }
    val showMenuState = rememberSaveable { mutableStateOf(false) }
    val showDialog = rememberSaveable { mutableStateOf(false) }
    val showPin = rememberSaveable { mutableStateOf(false) }
    val showExpand = rememberSaveable { mutableStateOf(false) }

    // Shared jars are view-only without premium
    val showDisplay = remember(isPremium, jar.shared) { mutableStateOf(!isPremium && jar.shared) }

    // Delete confirm dialog
    showDeleteConfirm(
        showDelete.value,
        jar.shared,
        { showDelete.value = false },
        { showDelete.value = false; onDeleteClick() }
    )

    // History dialog
    historyList(
        Modifier,
        jar.jarType,
        isPremium,
        showPremiumDialog,
        showMenuState.value,
        dateTimeFormatter,
        currencySymbol,
        actions,
        { showMenuState.value = false }
    )

    // Stats chart dialog
    showRangeChartDialog(
        Modifier,
        jar.jarTheme,
        showDialog.value,
        dateTimeFormatter,
        currencySymbol,
        statsValues,
        { showDialog.value = false }
    )

    // Help dialog
    SaveDialog(
        Modifier,
        showPin.value,
        { showPin.value = false }
    )

    // In dark theme the card uses the surface colour, and the jar's container colour is used for
    // the name text instead.
    val containerColor = if (LocalDarkTheme.current) MaterialTheme.colorScheme.surface else jar.jarTheme.containerColor
    val elevation = if (isSelected) 4.dp else 2.dp
    // Selection takes precedence over the theme border colour.
    val borderColor = if (isSelected) {
        AppColors.Highlight
    } else if (LocalDarkTheme.current) {
        jar.jarTheme.contentColor
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    StandardContainer(modifier, containerColor, elevation, borderColor) {
        if (showProgress) {
            var progressPercent = 0
            val goal = jar.goalAmount
            if (goal != 0.0) {
                // A goal of 0 is skipped because 0/0 gives NaN, and roundToInt throws on NaN. The
                // cap at 99 means the fill never covers the whole card, even past the goal.
                // Negative amounts clamp to 0. For example, 250 of 1000 gives 25.
                progressPercent = (jar.amountAllocated / goal * 100).roundToInt().coerceIn(0..99)
            }
            // Saved across recreation. Nothing in this file changes it, so the wave starts from
            // phase 0.
            val waveStart = rememberSaveable { mutableStateOf(0f) }
            // The phase runs from 0 to π every 2000 ms and then restarts, so sin() goes 0 to 1 to
            // 0 and never turns negative.
            val wavePhase = rememberInfiniteTransition().animateFloat(
                waveStart.value,
                waveStart.value + 3.1415927f,
                infiniteRepeatable(tween(2000, easing = LinearEasing))
            )
            val progressColor = if (LocalDarkTheme.current) jar.jarTheme.progressColorDark else jar.jarTheme.progressColor
            // Box lets the Canvas match the content's size and draw beneath it.
            Box(modifier = Modifier.fillMaxSize()) {
                // Progress fill drawn behind the content
                Canvas(modifier = Modifier.matchParentSize()) {
                    val fillHeight = size.height * progressPercent / 100f
                    // The wave lowers the top edge by 0 to 4dp and shortens the height by the same
                    // amount, so the bottom stays on size.height. For example, with height 200px,
                    // 25% and an 8px offset, the top is at 158 and the height is 42. coerceAtLeast
                    // stops a negative height when the fill is thinner than the wave.
                    val waveOffset = sin(wavePhase.value) * 4.dp.toPx()
                    drawRect(
                        color = progressColor,
                        topLeft = Offset(0f, size.height - fillHeight + waveOffset),
                        size = Size(size.width, (fillHeight - waveOffset).coerceAtLeast(0f))
                    )
                }
                JarDetailSections(
                    modifier, onLongClick, jar, currencySymbol, onDeadlineShownChange, isDeadlineShown,
                    isPremium, onNoteShownChange, isNoteShown, onQuickEditShownChange, isQuickEditShown,
                    isOffline, isUnavailable, onPinnedToggleEvent, showDisplay, amountState, dateTimeFormatter,
                    chart, noteState, transaction, onQuickMinus, onQuickAdd, onEditClick, onCopyClick,
                    showDelete, showMenuState, showPremiumDialog, showDialog, onArchiveClick, onBackupClick,
                    onShareClick, showPin
                )
            }
        } else {
            JarDetailSections(
                modifier, onLongClick, jar, currencySymbol, onDeadlineShownChange, isDeadlineShown,
                isPremium, onNoteShownChange, isNoteShown, onQuickEditShownChange, isQuickEditShown,
                isOffline, isUnavailable, onPinnedToggleEvent, showDisplay, amountState, dateTimeFormatter,
                chart, noteState, transaction, onQuickMinus, onQuickAdd, onEditClick, onCopyClick,
                showDelete, showMenuState, showPremiumDialog, showDialog, onArchiveClick, onBackupClick,
                onShareClick, showPin
            )
        }
    }
}

@Composable
fun JarDetailSections(
    modifier: Modifier,
    onLongClick: () -> Unit,
    jar: Jar,
    currencySymbol: String,
    onDeadlineShownChange: (Boolean) -> Unit,
    isDeadlineShown: Boolean,
    isPremium: Boolean,
    onNoteShownChange: (Boolean) -> Unit,
    isNoteShown: Boolean,
    onQuickEditShownChange: (Boolean) -> Unit,
    isQuickEditShown: Boolean,
    isOffline: Boolean,
    isUnavailable: Boolean,
    onPinnedToggleEvent: (Boolean) -> Unit,
    showDisplay: MutableState<Boolean>,
    amountState: MutableState<Float>,
    dateTimeFormatter: DateTimeFormatter,
    chart: AmountsToSave,
    noteState: MutableState<String>,
    transaction: MutableState<String>,
    onQuickMinus: (Double, Double, String) -> Unit,
    onQuickAdd: (Double, Double, String) -> Unit,
    onEditClick: () -> Unit,
    onCopyClick: () -> Unit,
    showDelete: MutableState<Boolean>,
    showMenuState: MutableState<Boolean>,
    showPremiumDialog: () -> Unit,
    showDialog: MutableState<Boolean>,
    onArchiveClick: () -> Unit,
    onBackupClick: () -> Unit,
    onShareClick: () -> Unit,
    showPin: MutableState<Boolean>
) {
    // Keyed on Unit, so the gesture block is not restarted on recomposition and keeps calling the
    // onLongClick it first captured.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
            .pointerInput(Unit) { detectTapGestures(onLongPress = { onLongClick() }) },
        verticalArrangement = Arrangement.Center
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                text = jar.name,
                color = if (LocalDarkTheme.current) jar.jarTheme.containerColor else MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                if (showDisplay.isViewOnly) {
                    Icon(
                        Icons.Outlined.Visibility,
                        stringResource(R.string.cd_view_only),
                        Modifier.size(20.dp).padding(end = 4.dp),
                        AppColors.Warning
                    )
                }
                // Only cloud jars get a status icon; offline is checked before unavailable.
                if (jar.shared && isOffline) {
                    Icon(Icons.Outlined.CloudOff, "Offline", Modifier.size(20.dp), AppColors.Warning)
                } else if (jar.shared && isUnavailable) {
                    Icon(Icons.Outlined.CloudOff, "Unavailable", Modifier.size(20.dp), AppColors.Error)
                } else if (jar.shared) {
                    Icon(
                        Icons.Outlined.CloudDone,
                        stringResource(R.string.cd_synced),
                        Modifier.size(20.dp),
                        MaterialTheme.colorScheme.primary
                    )
                }
                if (jar.pinned) {
                    ActionIconButton(
                        text = stringResource(R.string.cd_unpin),
                        icon = Icons.Filled.PushPin,
                        tint = MaterialTheme.colorScheme.primary,
                        onClick = { onPinnedToggleEvent(false) }
                    )
                } else {
                    ActionIconButton(
                        text = stringResource(R.string.cd_pin),
                        icon = Icons.Outlined.PushPin,
                        tint = MaterialTheme.colorScheme.outline,
                        onClick = { onPinnedToggleEvent(true) }
                    )
                }
            }
        }
        // A goal of zero or less is treated as no goal: only the amount is shown, with no
        // percentage or division.
        if (jar.goalAmount <= 0.0) {
            Text(
                text = currencySymbol + roundDouble(amountState.value.toDouble(), 2),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        } else {
            // This uses the Float amountState and is not clamped, so 1200 of 1000 shows 120.0% and
            // the remaining line goes negative.
            val percent = roundDouble(amountState.value / jar.goalAmount * 100, 2)
            Text(
                text = currencySymbol + roundDouble(amountState.value.toDouble(), 2) + " / " + currencySymbol +
                    roundDouble(jar.goalAmount, 2) + " (" + percent + "%)",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = stringResource(R.string.remaining_to_goal) + ": " + currencySymbol +
                    roundDouble(jar.goalAmount - amountState.value, 2),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Goal reached is judged on the Double jar.amountAllocated, not on the displayed
            // Float.
            if (jar.amountAllocated >= jar.goalAmount) {
                Row(horizontalArrangement = Arrangement.Center) {
                    // Debt jars word completion as paid off.
                    val reachedText = when (jar.jarType) {
                        JarType.DEBT -> R.string.debt_paid_off
                        else -> R.string.goal_reached
                    }
                    Text(text = stringResource(reachedText), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.width(4.dp))
                    Icon(Icons.Rounded.Check, "Tick", Modifier.size(16.dp), MaterialTheme.colorScheme.primary)
                }
            } else if (jar.deadline != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .clickable { onDeadlineShownChange(!isDeadlineShown) }
                ) {
                    Text(
                        text = stringResource(R.string.deadline_selected_label) + " " +
                            jar.deadline?.format(dateTimeFormatter),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    ActionIconButton(
                        modifier = Modifier.size(32.dp),
                        text = stringResource(R.string.cd_expand),
                        icon = if (isDeadlineShown) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                        onClick = { onDeadlineShownChange(!isDeadlineShown) }
                    )
                }
                // Rows whose value is null are skipped. When the deadline has passed, all three
                // are null and the card is empty.
                PaceCard(isDeadlineShown, modifier, chart, currencySymbol)
            }
        }
        // The note section is shown only for premium users, and only when the note is non-empty.
        if (isPremium) {
            val note = jar.note
            if (!note.isNullOrEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .clickable { onNoteShownChange(!isNoteShown) }
                ) {
                    Text(text = stringResource(R.string.note), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    ActionIconButton(
                        modifier = Modifier.size(32.dp),
                        text = stringResource(R.string.cd_expand),
                        icon = if (isNoteShown) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                        onClick = { onNoteShownChange(!isNoteShown) }
                    )
                }
                AnimatedVisibility(visible = isNoteShown) {
                    Text(text = jar.note.orEmpty(), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        // Quick edit is hidden once a debt is paid off
        if (!showDisplay.isViewOnly && (jar.jarType != JarType.DEBT || jar.amountAllocated < jar.goalAmount)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .clickable { onQuickEditShownChange(!isQuickEditShown) }
            ) {
                Text(text = stringResource(R.string.quick_edit_label), color = MaterialTheme.colorScheme.onSurfaceVariant)
                ActionIconButton(
                    modifier = Modifier.size(32.dp),
                    text = stringResource(R.string.cd_expand),
                    icon = if (isQuickEditShown) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                    onClick = { onQuickEditShownChange(!isQuickEditShown) }
                )
            }
            AnimatedVisibility(visible = isQuickEditShown) {
                Column {
                    TextField(value = transaction.value, onValueChange = { transaction.value = it })
                    if (isPremium) {
                        // The note field is shown only to premium users, but noteState is always
                        // passed along, so non-premium users send an empty note.
                        TextField(value = noteState.value, onValueChange = { noteState.value = it })
                    }
                    Row {
                        // The current stored amount is passed before the entered value, so the
                        // handler gets both the base and the delta it applies to.
                        Button(onClick = {
                            transaction.value.toDoubleOrNull()?.let { onQuickMinus(jar.amountAllocated, it, noteState.value) }
                        }) {
                            Text(text = "-")
                        }
                        Button(onClick = {
                            transaction.value.toDoubleOrNull()?.let { onQuickAdd(jar.amountAllocated, it, noteState.value) }
                        }) {
                            Text(text = "+")
                        }
                    }
                }
            }
        }
        // Edit and copy are mutually exclusive through the view-only flag. Delete and history are
        // always shown.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            if (!showDisplay.isViewOnly) {
                ActionIconButton(
                    text = stringResource(R.string.cd_edit_jar),
                    icon = Icons.Outlined.Edit,
                    onClick = onEditClick
                )
            }
            if (showDisplay.isViewOnly) {
                ActionIconButton(
                    text = stringResource(R.string.cd_copy_jar),
                    icon = Icons.Outlined.ContentCopy,
                    onClick = onCopyClick
                )
            }
            ActionIconButton(
                text = stringResource(R.string.cd_delete_jar),
                icon = Icons.Outlined.Delete,
                onClick = { showDelete.value = true }
            )
            ActionIconButton(
                text = stringResource(R.string.cd_view_history),
                icon = Icons.Outlined.History,
                onClick = { showMenuState.value = true }
            )
            // Stats and archive open the premium dialog for non-premium users.
            if (!showDisplay.isViewOnly) {
                ActionIconButton(
                    text = stringResource(R.string.cd_stats),
                    icon = Icons.Outlined.BarChart,
                    onClick = { if (isPremium) showDialog.value = true else showPremiumDialog() }
                )
            }
            if (!showDisplay.isViewOnly) {
                ActionIconButton(
                    text = stringResource(R.string.cd_archive),
                    icon = Icons.Outlined.Archive,
                    onClick = { if (isPremium) onArchiveClick() else showPremiumDialog() }
                )
            }
            // Local jars get a backup button and cloud jars get a share button.
            if (!jar.shared) {
                // Offline takes precedence over unavailable. Non-premium users always see the
                // backup button, which opens the premium dialog.
                if (isPremium && isOffline) {
                    ActionIconButton(
                        text = "Backup unavailable",
                        icon = Icons.Outlined.CloudOff,
                        tint = AppColors.Warning
                    )
                } else if (!isPremium || !isUnavailable) {
                    ActionIconButton(
                        text = "Backup",
                        icon = Icons.Outlined.CloudUpload,
                        onClick = { if (isPremium) onBackupClick() else showPremiumDialog() }
                    )
                } else {
                    // Premium and unavailable: the icon is shown with an error tint and no
                    // onClick.
                    ActionIconButton(
                        text = "Backup unavailable",
                        icon = Icons.Outlined.CloudOff,
                        tint = AppColors.Error
                    )
                }
            } else {
                ActionIconButton(
                    text = stringResource(R.string.cd_share),
                    icon = Icons.Outlined.Share,
                    onClick = { if (isPremium) onShareClick() else showPremiumDialog() }
                )
            }
            if (showDisplay.isViewOnly) {
                ActionIconButton(
                    text = "Help",
                    icon = Icons.Outlined.Help,
                    onClick = { showPin.value = true }
                )
            }
        }
    }
}

@Composable
fun PaceCard(showPace: Boolean, modifier: Modifier, chart: AmountsToSave, currencySymbol: String) {
    AnimatedVisibility(visible = showPace) {
        Column(modifier = modifier) {
            chart.savePerDay?.let { Text(text = currencySymbol + roundDouble(it, 2)) }
            chart.savePerWeek?.let { Text(text = currencySymbol + roundDouble(it, 2)) }
            chart.savePerMonth?.let { Text(text = currencySymbol + roundDouble(it, 2)) }
        }
    }
}

/**
 * This reads the state's value, so composables using it recompose when the flag changes.
 */
val MutableState<Boolean>.isViewOnly: Boolean
    get() = value
