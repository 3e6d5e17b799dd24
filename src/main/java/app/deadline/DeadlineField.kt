package app.deadline

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** What the date picker hands back: the chosen day as UTC milliseconds (a Long). */
typealias DateMillisCallback = (Any?) -> Unit

/**
 * The jar form's deadline row: shows the chosen date and opens the Material date picker, whose
 * chosen day goes to onDeadlineChange as UTC milliseconds.
 */
@Composable
fun DeadlineField(
    context: AppCompatActivity,
    formatter: DateTimeFormatter,
    date: LocalDate?,
    onDeadlineChange: (Long) -> Unit,
) {
    TextButton(stringResource(R.string.deadline_selected_label) + " " + (date?.format(formatter) ?: "-")) {
        val picker = MaterialDatePicker.Builder.datePicker().build()
        picker.addOnPositiveButtonClickListener(SelectionForwarder { onDeadlineChange(it as Long) })
        picker.show(context.supportFragmentManager, "deadline")
    }
}
