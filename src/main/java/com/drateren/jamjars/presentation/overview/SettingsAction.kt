/*
 * Click callback that resets every jar form state to new-jar defaults, titles the form for adding,
 * shows it and sends NewJarEvent to the view model.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.runtime.MutableState
import app.models.JarType
import app.theme.JarTheme
import app.theme.jarThemes
import com.drateren.jamjars.R
import java.time.LocalDate

class SettingsAction(
    private val showForm: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: OverviewViewModel,
    private val titleText: MutableState<String>,
    private val nameText: MutableState<String>,
    private val amountText: MutableState<String>,
    private val goalText: MutableState<String>,
    private val deadlineText: MutableState<LocalDate?>,
    private val noteText: MutableState<String>,
    private val isPinned: MutableState<Boolean>,
    private val isShared: MutableState<Boolean>,
    private val selectedTheme: MutableState<JarTheme>,
    private val selectedType: MutableState<JarType>,
) : () -> Unit {
    override fun invoke() {
        // Opens the form with empty fields for a new jar
        showForm.value = true
        // The fields are cleared after the form is made visible, all within this one call.
        titleText.value = context.getString(R.string.add_new_jar)
        nameText.value = ""
        amountText.value = ""
        goalText.value = ""
        deadlineText.value = null
        noteText.value = ""
        isPinned.value = false
        isShared.value = false
        // The defaults are the first entry of jarThemes and the SAVINGS type, and the deadline is
        // null rather than a date.
        selectedTheme.value = jarThemes[0]
        selectedType.value = JarType.SAVINGS
        // The view model hears of the new jar only after every field has been reset.
        viewModel.onEvent(OverviewEvent.NewJarEvent)
    }
}
