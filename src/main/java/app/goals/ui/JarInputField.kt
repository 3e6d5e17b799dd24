/*
 * Lays out a header, a description, a text field for the jar name and an add button in a centred
 * column. The typed text lives in a saveable string state local to this composable. Pressing the
 * button hands the current text to the caller and then clears the field. No trimming or emptiness
 * check happens here, so a blank name is passed on unchanged.
 */
package app.goals.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.drateren.jamjars.R

import app.dialog.Button
import components.OutlinedTextField
import app.dialog.Text

@Composable
fun JarInputField(
    modifier: Modifier = Modifier,
    onAddButtonClicked: (String) -> Unit
) {
    // rememberSaveable keeps the text through recomposition and restores it after activity
    // recreation. The shared initializer supplies an empty state only when nothing is stored yet.
    val value = rememberSaveable(init = MutableStateInitializer)

    // The field's onValueChange writes into the same state the button reads. The button calls the
    // callback before resetting the state, so the caller receives the text first. For example,
    // typing Holiday and pressing add sends "Holiday" and leaves the field empty.
    Column(modifier = modifier, verticalArrangement = Arrangement.Center) {
        /* Header section  */
        Text(
            stringResource(R.string.jar_input_label),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(vertical = 8.dp),
        )

        Text(
            stringResource(R.string.jar_input_description),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.padding(vertical = 4.dp),
        )

        /* Text Field for Jar Name  */
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth().padding(5.dp),
            value = value.value,
            label = stringResource(R.string.jar_input_box_label),
            onValueChange = { value.value = it },
            fontSize = TextUnit.Unspecified,
            labelFontSize = TextUnit.Unspecified,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            textColor = MaterialTheme.colorScheme.onBackground,
            backgroundColor = Color.Transparent,
            focusedBorderColor = MaterialTheme.colorScheme.onBackground,
            labelColor = MaterialTheme.colorScheme.onBackground,
        )

        /* Button - Add a new Jar  */
        Button(
            text = stringResource(R.string.jar_input_button),
            modifier = Modifier.fillMaxWidth().padding(5.dp),
            onClick = {
                onAddButtonClicked(value.value)
                value.value = ""
            },
            shape = RoundedCornerShape(20.dp),
            borderWidth = 1.dp,
        )
    }
}
