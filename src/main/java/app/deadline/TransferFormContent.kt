/*
 * Renders the amount entry form for one jar inside animated content, and only while the Boolean
 * target state is true. Typed text goes into amountState and, when showNote is set, into
 * noteState. The buttons parse the amount and hand the jar's amountAllocated, the parsed value and
 * the note to onMinus or onPlus. Savings jars get both a minus button and an add button, while
 * spending jars get only a pay button.
 */
package app.deadline

import app.R
import app.dialog.AuthButton
import app.dialog.TextField
import app.models.Jar
import app.models.JarType
import app.theme.AddColor
import app.theme.MinusColor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

internal class TransferFormContent(
    private val amountState: MutableState<String>,
    private val showNote: Boolean,
    private val noteState: MutableState<String>,
    private val transaction: Jar,
    private val onMinus: (Double, Double, String) -> Unit,
    private val onPlus: (Double, Double, String) -> Unit
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    @ExperimentalAnimationApi
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: Boolean, p3: Composer, p4: Int) {
        // When p2 is false nothing is emitted, so the form disappears along with the animated
        // content.
        if (p2) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Each keystroke stores the raw text in amountState.value. Parsing happens only
                // when a button is pressed, so any text, including non-numeric text, is kept as
                // typed.
                TextField(
                    modifier = Modifier.fillMaxWidth(0.9f),
                    value = amountState.value,
                    label = stringResource(id = R.string.amount_label),
                    onValueChange = { amountState.value = it },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    textColor = MaterialTheme.colors.onBackground,
                    backgroundColor = Color.Transparent
                )
                // Without showNote the note field is hidden, but the buttons still pass
                // noteState.value, which keeps whatever it already held.
                if (showNote) {
                    TextField(
                        modifier = Modifier.fillMaxWidth(0.9f),
                        value = noteState.value,
                        label = stringResource(id = R.string.note_label),
                        onValueChange = { text -> noteState.value = text },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text
                        ),
                        textColor = MaterialTheme.colors.onBackground,
                        backgroundColor = Color.Transparent
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(0.9f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Only savings jars get the minus button. Its 1dp end padding and the other
                    // button's 1dp start padding leave a 2dp gap between them.
                    if (transaction.type == JarType.SAVINGS) {
                        AuthButton(
                            modifier = Modifier
                                .weight(0.5f)
                                .padding(
                                    end = 1.dp
                                ),
                            text = stringResource(id = R.string.minus_label),
                            buttonColor = MinusColor.copy(alpha = 0.7f)
                        ) {
                            amountState.value.toDoubleOrNull()?.let { onMinus(transaction.amountAllocated, it, noteState.value) }
                        }
                    }
                    // This when has no else branch, so savings and spending cover every JarType.
                    // Savings shows the add label and spending shows the pay label.
                    val label = when (transaction.type) {
                        JarType.SAVINGS -> R.string.add_label
                        JarType.SPENDING -> R.string.pay_label
                    }
                    AuthButton(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(
                                start = 1.dp
                            ),
                        text = stringResource(id = label),
                        buttonColor = AddColor.copy(alpha = 0.7f)
                    ) {
                        // Follows the same parsing rule as the minus button, but the result goes
                        // to onPlus.
                        amountState.value.toDoubleOrNull()?.let { onPlus(transaction.amountAllocated, it, noteState.value) }
                    }
                }
            }
        }
    }
}
