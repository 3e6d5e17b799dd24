package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.models.JarAction
import app.models.JarType
import app.models.TransactionType
import app.util.roundDouble
import com.drateren.jamjars.R
import java.time.format.DateTimeFormatter

@Composable
fun showPremiumNudge(showPremiumDialog: () -> Unit, onDialogDismiss: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable {
                // The history dialog is dismissed before the premium dialog is requested, so the
                // two are never shown together.
                onDialogDismiss()
                showPremiumDialog()
            }
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(text = stringResource(R.string.premium_history_nudge))
    }
}

@Composable
fun transactionRow(
    modifier: Modifier = Modifier,
    jarType: JarType,
    showNotes: Boolean,
    action: JarAction,
    dateTimeFormatter: DateTimeFormatter,
    currencySymbol: String
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        with(action) {
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Without a date only the amount is drawn in this row.
                date?.let { Text(text = it.format(dateTimeFormatter)) }
                val amountText = roundDouble(amount, 2)
                when (actionType) {
                    // CREATED is shown like a deposit, with a plus sign and the primary colour,
                    // since creating a jar adds its starting amount.
                    TransactionType.DEPOSIT, TransactionType.CREATED -> {
                        Text(
                            text = buildString {
                                append("+")
                                append(currencySymbol)
                                append(amountText)
                            },
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp
                        )
                    }
                    TransactionType.WITHDRAWAL -> {
                        Text(
                            text = buildString {
                                append("-")
                                append(currencySymbol)
                                append(amountText)
                            },
                            color = Color.Red,
                            fontSize = 14.sp
                        )
                    }
                    else -> Text(text = amountText.toString())
                }
            }
            // With no username the suffix is empty, so the label stands alone instead of ending in
            // " by ".
            val byUser = action.username?.let { " by $it" } ?: ""
            val actionLabel = when (actionType) {
                TransactionType.DEPOSIT -> {
                    // On DEBT jars a deposit is labelled with paid_action instead of
                    // deposit_action.
                    if (jarType == JarType.DEBT) {
                        stringResource(R.string.paid_action)
                    } else {
                        stringResource(R.string.deposit_action)
                    }
                }
                TransactionType.WITHDRAWAL -> stringResource(R.string.withdrawal_action)
                TransactionType.TRANSFER -> stringResource(R.string.transfer_action)
                TransactionType.CREATED -> stringResource(R.string.created_action)
                else -> null
            }
            // A null label (types not listed above) means no label line is drawn for this action.
            actionLabel?.let {
                Text(
                    text = buildString {
                        append(it)
                        append(byUser)
                    }
                )
            }
            // Notes are shown only when showNotes is set. The same flag also lifts the 10-row
            // limit in historyList.
            if (showNotes) {
                action.note?.let {
                    Text(text = buildString {
                        append("Note: ")
                        append(it)
                    })

                }
            }
            Divider(
                modifier = Modifier.height(1.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
        }
    }
}

@Composable
fun historyList(
    modifier: Modifier = Modifier,
    jarType: JarType,
    showNotes: Boolean,
    showPremiumDialog: () -> Unit,
    showAll: Boolean,
    dateTimeFormatter: DateTimeFormatter,
    currencySymbol: String,
    actions: List<JarAction>,
    onDialogDismiss: () -> Unit
) {
    // When showAll is false nothing is composed at all.
    if (showAll) {
        AlertDialog(
            onDismissRequest = onDialogDismiss,
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDialogDismiss) {
                        Text(text = "Close")
                    }
                }
            },
            modifier = modifier,
            title = { Text(text = "History") },
            text = {
                if (actions.isEmpty()) {
                    Text(text = stringResource(R.string.empty_history))
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        // Without showNotes only the first 10 actions are listed, followed by the premium nudge
                        val visibleItems = if (showNotes) actions else actions.take(10)
                        items(visibleItems) { item ->
                            transactionRow(
                                modifier = Modifier.fillMaxWidth(),
                                jarType = jarType,
                                showNotes = showNotes,
                                action = item,
                                dateTimeFormatter = dateTimeFormatter,
                                currencySymbol = currencySymbol
                            )
                        }
                        // The nudge appears only when the list was actually cut. With exactly 10
                        // actions nothing is hidden and no nudge is added; with 25 actions, 10
                        // rows are shown and then the nudge.
                        if (!showNotes && actions.size > 10) {
                            item {
                                showPremiumNudge(showPremiumDialog, onDialogDismiss)
                            }
                        }
                    }
                }
            },
            shape = RoundedCornerShape(20),
            containerColor = MaterialTheme.colorScheme.background,
            titleContentColor = MaterialTheme.colorScheme.onBackground
        )
    }
}
