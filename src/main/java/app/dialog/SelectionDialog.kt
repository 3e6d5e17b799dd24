/*
 * Shows a modal dialog that lists key-to-label entries as radio rows, with the row whose key
 * equals defaultValue marked selected. Picking a row reports its key through onValueChange and
 * then closes the dialog through onDismiss. The dialog's only button, and any dismiss request,
 * just call onDismiss without changing the value. Rows appear in the map's iteration order.
 */
package app.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.selection.selectable

@Composable
fun ShowSelectionDialog(
    title: String,
    defaultValue: String,
    onDismiss: () -> Unit,
    onValueChange: (String) -> Unit,
    entries: Map<String, String>,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                content = DialogCancelButton.cancelButtonText,
                onClick = onDismiss,
            )
        },
        text = {
            Column(modifier = Modifier) {
                // An empty title leaves out the heading entirely, so no blank text with 16dp of
                // vertical padding is drawn.
                if (title.isNotEmpty()) {
                    Text(
                        title,
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(vertical = 16.dp),
                    )
                }

                LazyColumn {
                    // Turning the map into a list of pairs lets the lazy list iterate it. The
                    // pair's first part is the key that gets reported, and its second part is the
                    // text that is shown. For example, an entry "a" to "Alpha" shows Alpha and
                    // reports a.
                    items(entries.toList()) { item: Pair<String, String> ->
                        val isSelected = defaultValue == item.first
                        // The row and the radio button share this one handler, so both report the
                        // key before dismissing, and the caller sees the new value before the
                        // dialog closes.
                        val onSelect = {
                            onValueChange(item.first)
                            onDismiss()
                        }
                        // Making the full-width row selectable lets a tap anywhere on the line
                        // pick the entry, not just a tap on the small radio circle.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .selectable(
                                    selected = isSelected,
                                    onClick = onSelect,
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(
                                selected = isSelected,
                                onClick = onSelect,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = MaterialTheme.colorScheme.primary,
                                    unselectedColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                ),
                            )

                            // The label text is the map value, never the key.
                            Text(
                                text = item.second,
                                Modifier.padding(8.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        },
        containerColor = MaterialTheme.colorScheme.surface,
        titleContentColor = MaterialTheme.colorScheme.onSurface,
        properties = DialogProperties(usePlatformDefaultWidth = true),
    )
}
