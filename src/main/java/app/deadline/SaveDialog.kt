/*
 * Shows a Material 3 alert dialog only while visible is true. Its title and body come from
 * InfoDialogComposables. The close button and any dismiss request both call onDialogDismiss, so
 * the caller holds the visibility flag and must clear it there to hide the dialog.
 */
package app.deadline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SaveDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDialogDismiss: () -> Unit,
) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onDialogDismiss,
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The only button is placed in confirmButton and right-aligned by the
                    // full-width Row, because no dismissButton is passed.
                    TextButton(
                        onClick = onDialogDismiss,
                        content = InfoDialogComposables.closeButtonLambda,
                    )
                }
            },
            modifier = modifier,
            title = InfoDialogComposables.infoDialogLambda,
            text = InfoDialogComposables.viewOnlyNoticeLambda,
            shape = RoundedCornerShape(20),
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
        )
    }
}
