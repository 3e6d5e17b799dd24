/*
 * Shows a Material 3 alert dialog only while the show flag is true, with a title, optional body
 * text and a right-aligned pair of cancel and confirm buttons. The caller owns the show state:
 * neither callback changes it, so the callbacks must set it to false for the dialog to close.
 */
package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AlertDialog(
    show: Boolean,
    dialogTitle: String,
    dialogText: String? = null,
    onDialogDismiss: () -> Unit,
    onDialogConfirm: () -> Unit,
) {
    // When show is false nothing is composed, so the dialog leaves the screen on the next
    // recomposition.
    if (show) {
        // Both buttons sit in the confirm slot inside one Row, so their order and end alignment
        // come from this Row rather than from the dialog's own button layout.
        AlertDialog(
            onDismissRequest = onDialogDismiss,
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel reuses the dismiss callback, so tapping cancel, tapping outside and
                    // pressing back all run the same code.
                    TextButton(onClick = onDialogDismiss, content = ButtonContent.cancelButtonText)
                    TextButton(onClick = onDialogConfirm, content = ButtonContent.confirmButtonText)
                }
            },
            title = { Text(text = dialogTitle) },
            text = { if (dialogText != null) Text(text = dialogText) },
            containerColor = MaterialTheme.colorScheme.background
        )
    }
}
