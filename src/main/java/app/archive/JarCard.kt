/*
 * Draws one archived jar as a card: its name, its saved amount and goal progress, a goal-reached
 * mark or deadline, a note that can be opened and closed, and three action buttons. Three saveable
 * flags link the buttons to the history and chart dialogs. The buttons toggle the flags, and each
 * dialog's dismiss callback clears its own flag. Card and text colours come from LocalDarkTheme.
 * The unarchive action is left to the caller's callback.
 */
package app.archive

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Unarchive
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.deadline.showRangeChartDialog
import app.dialog.Surface
import app.dialog.Tooltip
import app.dialogs.historyList
import app.models.Jar
import app.models.JarAction
import app.theme.LocalDarkTheme
import app.util.roundDouble
import com.drateren.jamjars.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * actions feed the history list and statsValues the range chart, both passed on unchanged.
 */
@Composable
fun JarCard(
    modifier: Modifier = Modifier,
    jar: Jar,
    actions: List<JarAction>,
    statsValues: List<Pair<LocalDate, Double>>,
    currencySymbol: String,
    dateTimeFormatter: DateTimeFormatter,
    onUnarchiveClick: () -> Unit,
) {
    val isDarkTheme = LocalDarkTheme.current
    // In dark theme the card uses the scheme's surface colour, and in light theme the jar's own
    // lightBackground.
    val cardColor = if (isDarkTheme) {
        MaterialTheme.colorScheme.surface
    } else {
        jar.jarTheme.lightBackground
    }

    // Text colour follows the opposite rule: the jar's darkContent on dark, and the scheme's
    // onSurface on light.
    val contentColor = if (LocalDarkTheme.current) {
        jar.jarTheme.darkContent
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    Surface(
        modifier,
        cardColor,
        2.dp,
        contentColor,
    ) {
        // rememberSaveable keeps an open note or dialog across recreation, not only across
        // recomposition.
        var isNotesSectionExpanded by rememberSaveable { mutableStateOf(false) }
        var isSavingsHistoryExpanded by rememberSaveable { mutableStateOf(false) }
        var isStatsExpanded by rememberSaveable { mutableStateOf(false) }
        // Called on every composition with the current flag. Its dismiss callback resets the flag
        // so the history button can open it again. The premium callback does nothing here.
        historyList(
            jarType = jar.jarType,
            showAll = isSavingsHistoryExpanded,
            showNotes = true,
            showPremiumDialog = {},
            dateTimeFormatter = dateTimeFormatter,
            onDialogDismiss = { isSavingsHistoryExpanded = false },
            currencySymbol = currencySymbol,
            actions = actions,
        )
        // Works like the history call above, with the stats flag and the jar's date/amount pairs.
        showRangeChartDialog(
            showChart = isStatsExpanded,
            jarTheme = jar.jarTheme,
            values = statsValues,
            dateTimeFormatter = dateTimeFormatter,
            onDialogDismiss = { isStatsExpanded = false },
            currencySymbol = currencySymbol
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 8.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(text = jar.name, color = contentColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)

            // A goal of zero or less counts as no goal, so only the amount is shown and the
            // percentage below never divides by zero.
            if (jar.goalAmount <= 0.0)
                Text("$currencySymbol${roundDouble(jar.amountAllocated,2)}", color = MaterialTheme.colorScheme.onSurfaceVariant)
            else {
                // For example, 50 saved toward a goal of 200 gives 50/200*100 = 25.0 before
                // roundDouble.
                val progress = roundDouble(jar.amountAllocated/jar.goalAmount*100,2)
                Text(
                    "$currencySymbol${roundDouble(jar.amountAllocated,2)} / $currencySymbol${roundDouble(jar.goalAmount,2)} ($progress%)",
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // This can go negative once the goal is passed: 250 saved toward 200 shows -50.
                Text(
                    "${stringResource(R.string.remaining_to_goal)}: $currencySymbol${roundDouble(jar.goalAmount - jar.amountAllocated,2)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // A reached goal takes priority, so the deadline only shows while the goal is
                // still open. A jar with no goal never shows its deadline.
                if (jar.amountAllocated >= jar.goalAmount) {

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(
                            R.string.goal_reached), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Spacer(modifier = Modifier.height(4.dp))
                        Icon(
                            Icons.Default.Check,
                            "Tick",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                } else if (jar.deadline != null) {
                    // fillMaxWidth with Arrangement.End pushes the deadline label to the right
                    // edge of the card.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("${
                            stringResource(R.string.deadline_selected_label)} ${
                            jar.deadline.format(
                                dateTimeFormatter
                            )
                        }",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

            }
            // Hidden when the note is null or empty. The check also lets jar.note be used as
            // non-null in the Text below.
            if (!jar.note.isNullOrEmpty()) {
                // Tapping anywhere on the row toggles the note. The icon button handles its own
                // taps, so a tap on it toggles the note once.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .clickable { isNotesSectionExpanded = !isNotesSectionExpanded },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(R.string.note), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    IconButton(onClick = { isNotesSectionExpanded = !isNotesSectionExpanded }) {
                        Icon(
                            if (isNotesSectionExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                            contentDescription = null
                        )
                    }
                }
                // Expands and collapses the note with an animation whenever the flag changes.
                AnimatedVisibility(visible = isNotesSectionExpanded) {
                    Text(jar.note)
                }
            }

            // Unarchive goes straight to the caller. History and stats only flip the flags that
            // the dialog calls above read on the next composition.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Tooltip(text = stringResource(R.string.cd_unarchive), icon = Icons.Default.Unarchive, onClick = onUnarchiveClick)
                Tooltip(text = stringResource(R.string.cd_view_history), icon = Icons.Default.History, onClick = {isSavingsHistoryExpanded = !isSavingsHistoryExpanded})
                // The trailing lambda opens the chart, or closes it if it is already open.
                Tooltip(text = stringResource(R.string.cd_stats), icon = Icons.Default.BarChart) {
                    isStatsExpanded = !isStatsExpanded
                }
            }
        }
    }
}
