/*
 * Callable that parses the amount text as a Double. When parsing succeeds, it sends the jar's
 * amountAllocated, that amount and the note to onSave, passing null for an empty note.
 */
package app.deadline

import androidx.compose.runtime.MutableState
import app.models.Jar

class SaveAmountAction(
    val onSave: (Double?, Double, String?) -> Unit,
    val defaults: Jar,
    val amountText: MutableState<String>,
    val noteText: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        val amt = amountText.value.toDoubleOrNull()
        // Blank or unparseable input such as "12,5" calls nothing and leaves both fields as typed.
        if (amt != null) {
            onSave(
                defaults.amountAllocated,
                amt,
                if (noteText.value.isEmpty()) null else noteText.value
            )
            // Both fields are cleared only after onSave returns, so the next entry starts empty.
            amountText.value = ""
            noteText.value = ""
        }
    }
}
