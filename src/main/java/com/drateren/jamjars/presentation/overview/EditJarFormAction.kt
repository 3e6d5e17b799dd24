/*
 * Click callback that fills the jar form states from an existing jar, titles the form for editing,
 * opens it and tells the view model which jar was clicked. It writes the same set of fields that
 * SettingsAction resets for a new jar, but with this jar's values.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.runtime.MutableState
import app.models.Jar
import app.models.JarType
import com.drateren.jamjars.R
import app.theme.JarTheme
import java.time.LocalDate

class EditJarFormAction(
    private val context: Context,
    private val jar: Jar,
    private val showForm: MutableState<Boolean>,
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
        titleText.value = context.getString(R.string.cd_edit_jar)
        nameText.value = jar.name
        // The amount and goal reach their text fields as the toString text of the jar's values.
        amountText.value = jar.amountAllocated.toString()
        goalText.value = jar.goalAmount.toString()
        deadlineText.value = jar.deadline
        // A jar without a note gets an empty note field.
        noteText.value = jar.note ?: ""
        isPinned.value = jar.pinned
        isShared.value = jar.shared
        selectedTheme.value = jar.jarTheme
        selectedType.value = jar.jarType
        // The form is shown before the clicked-jar event reaches the view model, both within this
        // one call.
        showForm.value = true
        viewModel.onEvent(OverviewEvent.ClickedJarEvent(jar))
    }
}
