package components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import app.dialog.Text
import app.font.appFontFamily

/** Material 3 outlined text field whose label is given as plain text, in the app's font family. */
@Composable
fun OutlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    fontSize: TextUnit,
    labelFontSize: TextUnit,
    keyboardOptions: KeyboardOptions,
    textColor: Color,
    backgroundColor: Color,
    focusedBorderColor: Color,
    labelColor: Color,
) = OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    textStyle = TextStyle(fontSize = fontSize, fontFamily = appFontFamily),
    label = { Text(text = label, color = labelColor, fontSize = labelFontSize) },
    keyboardOptions = keyboardOptions,
    singleLine = true,
    colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = textColor,
        unfocusedTextColor = textColor,
        focusedContainerColor = backgroundColor,
        unfocusedContainerColor = backgroundColor,
        focusedBorderColor = focusedBorderColor,
    ),
)
