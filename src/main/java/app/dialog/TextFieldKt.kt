/*
 * Wraps the Material 3 filled text field with app defaults: the app font family, corners rounded
 * by 20 percent of the field's shorter side, theme colors and single-line input. The text is
 * hoisted, so the field only shows value and reports edits through onValueChange. The caller must
 * store the new string and pass it back, or typing shows no change. The default disabled container
 * color composites surfaceVariant over backgroundColor(), so it stays opaque even if
 * surfaceVariant is not.
 */
package app.dialog

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField as TextFieldImpl
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.font.appFontFamily
import app.theme.backgroundColor

/**
 * Filled Material 3 text field whose label is given as plain text.
 *
 * [fontSize] sizes the input text of the default [textStyle], [labelFontSize] sizes the label.
 * The color parameters are only used to build the default [colors].
 */
@Composable
fun TextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String = "",
    onValueChange: (String) -> Unit,
    fontSize: TextUnit = 16.sp,
    labelFontSize: TextUnit = 16.sp,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle(fontSize = fontSize, fontFamily = appFontFamily),
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(20),
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    disabledTextColor: Color = MaterialTheme.colorScheme.outline,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.compositeOver(backgroundColor()),
    labelColor: Color = MaterialTheme.colorScheme.primary,
    cursorColor: Color = MaterialTheme.colorScheme.primary,
    colors: TextFieldColors = TextFieldDefaults.colors(
        focusedTextColor = textColor,
        unfocusedTextColor = textColor,
        disabledTextColor = disabledTextColor,
        focusedContainerColor = backgroundColor,
        unfocusedContainerColor = backgroundColor,
        disabledContainerColor = disabledContainerColor,
        cursorColor = cursorColor,
        focusedLabelColor = labelColor,
        unfocusedLabelColor = labelColor
    ),
) {
    // The label slot is always passed, even when label is empty, so the field keeps its label
    // layout either way. The label is drawn in labelColor at labelFontSize, whatever colors says
    // about label colors.
    val labelText =
        @Composable { Text(text = label, color = labelColor, fontSize = labelFontSize) }

    // isError is fixed to false, so the error colors in colors never show. Because singleLine is
    // true by default, the field keeps to one line whatever maxLines says, and maxLines only takes
    // effect once a caller passes singleLine = false. When no interactionSource is given, the
    // remembered default lives as long as this call site stays in the composition, so focus and
    // press state survive recomposition. Material's own defaults apply to every parameter of the
    // wrapped field that this function does not pass.
    TextFieldImpl(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = labelText,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = false,
        colors = colors,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = shape
    )
}
