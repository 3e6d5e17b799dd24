/*
 * Renders a tappable row with the jar colour label and a swatch of the selected JarTheme, and
 * opens a three-column dialog of swatches when the row is tapped. ColorPicker owns the saveable
 * open flag and hands ColorSelectionSheet a lambda that clears it. Picking a swatch first reports
 * the theme to the caller and then closes the dialog, so the preview changes only when the caller
 * passes a new selected value back in. Every swatch picks darkColor or lightColor from
 * LocalDarkTheme. Calling ColorPicker with an empty colorList and no selected argument throws from
 * the colorList[0] default.
 */
package app.deadline

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.JarTheme
import app.theme.LocalDarkTheme
import com.drateren.jamjars.R

/**
 * Composable function to display a Color Picker.
 *
 * Shows a color preview box and a dialog for color selection.
 * Selected color is reported via [onColorSelected] callback.
 */
@Composable
fun ColorPicker(
    colorList: List<JarTheme>,
    selected: JarTheme = colorList[0],
    onColorSelected: (JarTheme) -> Unit
) {
    // rememberSaveable keeps the dialog open across configuration changes, and InitialFalseState
    // makes it start closed.
    val showSheet = rememberSaveable(init = InitialFalseState)

    // Uses the same outlined, clipped, full-width frame as TextButton, but a tap sets the dialog
    // flag instead of calling a passed callback.
    Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
            .clickable { showSheet.value = true }
    ) {
        // The inner 14 dp padding combines with the 30 dp preview to set the row height.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(14.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.jar_colour_label),
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 16.sp
            )

            // Color preview box
            Canvas(
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .border(1.dp, MaterialTheme.colorScheme.secondary.copy(alpha = 0.75f), RoundedCornerShape(20.dp))
                    .background(if (LocalDarkTheme.current) selected.darkColor else selected.lightColor)
                    .clickable { showSheet.value = true },
                onDraw = EmptyCanvasDrawer
            )
        }
    }

    // Show the color dialog
    if (showSheet.value) {
        // The dismiss lambda only clears the flag, and a swatch tap also calls it after
        // onColorSelected, so the dialog closes on every path.
        ColorSelectionSheet(colorList, { showSheet.value = false }, selected, onColorSelected)
    }
}

/**
 * Dialog for color selection.
 *
 * Displays color swatches and reports selection through [onSelected].
 *
 * Args:
 *   onDismiss: Callback to hide the dialog.
 *   selected: Currently selected color.
 *   onSelected: Callback for when a color is chosen.
 */
@Composable
fun ColorSelectionSheet(
    colorList: List<JarTheme>,
    onDismiss: () -> Unit,
    selected: JarTheme,
    onSelected: (JarTheme) -> Unit
) {
    // Scroll position of the swatch grid stays within this composition and is not saved.
    val gridState = rememberLazyGridState()
    // Resolves the incoming selection against the current theme, for example selected.darkColor in
    // dark mode, and seeds selectedColor only on first composition.
    val color = if (LocalDarkTheme.current) selected.darkColor else selected.lightColor
    // Color cannot be bundled directly, so the saver stores it as an ARGB Int and rebuilds a Color
    // from that Int on restore.
    val selectedColor = rememberSaveable(
        saver = Saver<MutableState<Color>, Int>(
            save = { it.value.toArgb() },
            restore = { mutableStateOf(Color(it)) }
        )
    ) { mutableStateOf(color) }

    // confirmButton is empty, so the dialog closes only through onDismissRequest, such as an
    // outside tap or back press, or through a swatch tap.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        text = {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                state = gridState
            ) {
                // Adds one 30 dp rounded swatch per theme, three to a row; seven themes give rows
                // of 3, 3 and 1.
                items(colorList) { theme ->
                    val swatch = if (LocalDarkTheme.current) theme.darkColor else theme.lightColor
                    Canvas(
                        modifier = Modifier
                            .padding(8.dp)
                            .size(30.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(swatch)
                            .clickable {
                                // Stores the swatch colour as the saved choice before reporting
                                // it.
                                selectedColor.value = swatch
                                // The caller is told about the new theme before the dialog is
                                // removed.
                                onSelected(theme)
                                // Closing comes last so the dialog stays in composition while the
                                // selection is being reported.
                                onDismiss()
                            },
                        onDraw = EmptyCanvasDrawer
                    )
                }
            }
        },
        shape = RoundedCornerShape(20),
        containerColor = MaterialTheme.colorScheme.primary,
        titleContentColor = MaterialTheme.colorScheme.onSurface
    )
}
