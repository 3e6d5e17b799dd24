package app.deadline

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Asks before a jar is deleted; a shared jar's dialog also says that the others keep it.
 */
@Composable
fun showDeleteConfirm(visible: Boolean, isShared: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onConfirm, content = DeleteJarComposables.confirmButtonLambda) },
            dismissButton = { TextButton(onClick = onDismiss, content = DeleteJarComposables.cancelButtonLambda) },
            title = DeleteJarComposables.deleteTitleLambda,
            text = if (isShared) DeleteJarComposables.deleteWarningLambda else null,
        )
    }
}
