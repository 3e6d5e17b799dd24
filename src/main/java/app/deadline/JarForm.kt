/*
 * Shows an edit dialog for a jar, with fields for its name, amounts, optional type and note,
 * deadline and colour theme. The function keeps no form data of its own: every value comes in as a
 * parameter, and each edit goes straight out through its callback, so the caller must feed the new
 * values back for the fields to change. The only local state is whether the jar-type picker is
 * open. ShowDialogAction sets it to true, and the picker clears it on dismiss or selection.
 */
package app.deadline

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import app.dialog.ShowSelectionDialog
import app.dialog.TextField
import app.models.JarType
import app.theme.JarTheme
import app.theme.jarThemes
import com.drateren.jamjars.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun JarForm(
    modifier: Modifier = Modifier,
    showJarTypeMessage: Boolean,
    dateTimeFormatter: DateTimeFormatter,
    onDialogDismiss: () -> Unit,
    titleText: String,
    jarName: String,
    amountAllocated: String,
    goalAmount: String,
    deadline: LocalDate?,
    note: String?,
    jarTheme: JarTheme,
    jarType: JarType,
    onFolderNameChange: (String) -> Unit,
    onAmountAllocatedChange: (String) -> Unit,
    onGoalAmountChange: (String) -> Unit,
    onDeadlineChange: (Long) -> Unit,
    onNoteTextChange: (String) -> Unit,
    onColorChange: (JarTheme) -> Unit,
    onJarTypeChanged: (JarType) -> Unit,
    onSaveClick: () -> Unit,
) {
    // The cast throws if the composition is not hosted in an AppCompatActivity. The activity is
    // handed to DeadlineField.
    var context = LocalContext.current as AppCompatActivity
    // The MutableState object is kept, as well as the delegated variable, because ShowDialogAction
    // needs the state itself. rememberSaveable keeps the flag across configuration changes, and
    // VisibilityStateInit starts it at false.
    val showDialogState = rememberSaveable(init = VisibilityStateInit)
    var showDialog by showDialogState

    if(showDialog){
        // The picker is drawn alongside the main dialog, not inside it, whenever the flag is true.
        ShowSelectionDialog(
            title = "",
            defaultValue = jarType.name,
            onDismiss = {
                showDialog = false
            },
            onValueChange = {
                showDialog = false
                onJarTypeChanged(JarType.valueOf(it))
            },
            entries = JarType.values().associate { Pair(it.name, it.label) }
        )
    }

    // Both the outside-tap dismiss and Cancel call onDialogDismiss. Save only calls onSaveClick,
    // so closing the dialog after a save is left to the caller.
    AlertDialog(
        onDismissRequest = onDialogDismiss,
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDialogDismiss) {
                    Text("Cancel")
                }
                TextButton(onClick = onSaveClick) {
                    Text("Save")
                }
            }
        },
        modifier = modifier,
        title = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = titleText,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.Top)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Name edits are forwarded unchanged. Any filtering is up to the
                // onFolderNameChange callback.
                TextField(
                    value = jarName,
                    onValueChange = { onFolderNameChange(it) },
                    label = stringResource(R.string.jar_name_label),
                    fontSize = 14.sp,
                    textColor = MaterialTheme.colorScheme.onSurface,
                    backgroundColor = Color.Transparent,
                    labelColor = MaterialTheme.colorScheme.onSurface,
                    cursorColor = MaterialTheme.colorScheme.onSurface
                )
                // The same flag shows both the jar-type button and the note field.
                if (showJarTypeMessage) {
                    // A click only sets the shared flag, and the picker then appears on the next
                    // recomposition.
                    TextButton("Jar type: " + jarType.label, ShowDialogAction(showDialogState))
                }
                // The label switches to the debt wording when the type is DEBT. The number
                // keyboard is only an input hint, so the callback still receives raw strings.
                TextField(
                    value = amountAllocated,
                    onValueChange = { onAmountAllocatedChange(it) },
                    label = stringResource(
                        if (jarType == JarType.DEBT) R.string.amount_in_label_debt else R.string.amount_in_label
                    ),
                    fontSize = 14.sp,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    textColor = MaterialTheme.colorScheme.onSurface,
                    backgroundColor = Color.Transparent,
                    labelColor = MaterialTheme.colorScheme.onSurface,
                    cursorColor = MaterialTheme.colorScheme.onSurface
                )
                TextField(
                    value = if (goalAmount == "0.0") "" else goalAmount,
                    onValueChange = { onGoalAmountChange(it) },
                    label = stringResource(
                        if (jarType == JarType.DEBT) R.string.goal_label_debt else R.string.goal_label
                    ),
                    fontSize = 14.sp,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    textColor = MaterialTheme.colorScheme.onSurface,
                    backgroundColor = Color.Transparent,
                    labelColor = MaterialTheme.colorScheme.onSurface,
                    cursorColor = MaterialTheme.colorScheme.onSurface
                )
                if (showJarTypeMessage) {
                    // A null note is shown as an empty field. Clearing the field reports an empty
                    // string, not null.
                    TextField(
                        value = note ?: "",
                        onValueChange = { onNoteTextChange(it) },
                        label = stringResource(R.string.note_label),
                        fontSize = 14.sp,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                        singleLine = false,
                        textColor = MaterialTheme.colorScheme.onSurface,
                        backgroundColor = Color.Transparent,
                        labelColor = MaterialTheme.colorScheme.onSurface,
                        cursorColor = MaterialTheme.colorScheme.onSurface
                    )
                }

                // The deadline may be null. A picked date arrives as a Long and is passed on
                // unchanged.
                DeadlineField(
                    context = context,
                    formatter = dateTimeFormatter,
                    date = deadline,
                    onDeadlineChange = {
                        onDeadlineChange(it)
                    }
                )

                // The choices always come from the global jarThemes list, and the current jarTheme
                // is marked as selected.
                ColorPicker(
                    colorList = jarThemes,
                    selected = jarTheme,
                    onColorSelected = onColorChange
                )
            }
        },
        shape = RoundedCornerShape(20),
        containerColor = MaterialTheme.colorScheme.surface,
        titleContentColor = MaterialTheme.colorScheme.onSurface
    )
}
