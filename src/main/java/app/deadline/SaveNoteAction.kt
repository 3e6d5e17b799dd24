/*
 * Callable with the same steps as SaveAmountAction: it parses the amount and, on success, sends
 * amountAllocated, the amount and a nullable note to onSave.
 */
package app.deadline

import androidx.compose.runtime.MutableState
import app.models.Jar

class SaveNoteAction(
    val onSave: (Double?, Double, String?) -> Unit,
    val defaults: Jar,
    val amountText: MutableState<String>,
    val noteText: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        val amt = amountText.value.toDoubleOrNull()
        // If the amount does not parse, the note is neither saved nor cleared, even when it is
        // filled in.
        if (amt != null) {
            onSave(
                defaults.amountAllocated,
                amt,
                if (noteText.value.isEmpty()) null else noteText.value
            )
            amountText.value = ""
            noteText.value = ""
        }
    }
}
