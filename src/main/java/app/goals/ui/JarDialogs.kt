/*
 * Shows a rounded alert dialog with an optional title and message and a single right-aligned
 * confirm button. Dismissing the dialog and pressing confirm both call the same callback, so the
 * caller controls visibility and gets no separate confirm signal.
 */
package app.goals.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.dialog.Text

/**
 * A null title or message renders as empty text rather than removing that slot. The default
 * dismiss callback does nothing, so unless the caller supplies one, the dialog stays up until the
 * caller stops composing it.
 */
@Composable
fun AddJarDialog(
    modifier: Modifier = Modifier, dialogTitle: String? = null,
    dialogMessage: String? = null,
    onDialogDismiss: () -> Unit = {  },
) {
    AlertDialog(
        onDismissRequest = onDialogDismiss,
        modifier = modifier,
        title = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(text = dialogTitle ?: "", color = MaterialTheme.colorScheme.onBackground)
            }
        },
        text = {
            Text(
                text = dialogMessage ?: "",
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center
            )
        },
        shape = RoundedCornerShape(20.dp),
        containerColor = MaterialTheme.colorScheme.background,
        titleContentColor = MaterialTheme.colorScheme.onBackground,
        confirmButton = {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Confirm reuses the dismiss callback, and the shared label lambda supplies the
                // button text.
                TextButton(onClick = onDialogDismiss, content = ConfirmButtonCache.confirmButton)
            }
        },
    )
}
