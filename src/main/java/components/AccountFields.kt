/*
 * Wraps the app's own TextField and Button composables in the layout the account screens share.
 * That layout is full width, 16 dp padding at the sides, 8 dp above and below for fields and 4 dp
 * for buttons. The e-mail field asks for the e-mail keyboard. RepeatPasswordField is PasswordField
 * with only its label changed.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.dialog.Button
import app.dialog.TextField

/** The account screens' e-mail field. */
@Composable
fun InputTextField(value: String, onValueChange: (String) -> Unit) {
    // Nothing is held here: the field always shows the caller's value, so typed text only appears
    // once the caller stores it from onValueChange and passes it back.
    TextField(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        value = value,
        label = "Email",
        onValueChange = onValueChange,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )
}

/** A password field whose text is hidden. */
@Composable
fun PasswordField(value: String, label: String = "Password", onValueChange: (String) -> Unit) {
    TextField(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        value = value,
        label = label,
        onValueChange = onValueChange,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
}

/** The sign-up screen's second password field, to be typed the same as the first. */
@Composable
fun RepeatPasswordField(value: String, onValueChange: (String) -> Unit) =
    PasswordField(value, "Repeat password", onValueChange)

/** The account screens' action buttons. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit) {
    Button(text = text, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), onClick = onClick)
}
