/*
 * Hands the date picker's positive-button selection, unchanged and untyped, straight to a
 * DateMillisCallback.
 */
package app.deadline

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

internal class SelectionForwarder(private val listener: DateMillisCallback) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        listener(selection)
    }
}
