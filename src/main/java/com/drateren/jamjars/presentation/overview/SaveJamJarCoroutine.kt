/*
 * Builds a Jar from the current form state and sends it to the overview view model as an
 * add-or-edit event, together with the current premium flag. It is a suspending function that
 * takes a CoroutineScope, and it does not use that scope argument. Every form value is read when
 * the function runs, not when the object is built.
 */
package com.drateren.jamjars.presentation.overview

import androidx.compose.runtime.MutableState
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope
import app.models.Jar
import app.models.JarType
import app.theme.JarTheme
import java.time.LocalDate
import java.util.UUID
import kotlin.jvm.internal.Ref

class SaveJamJarCoroutine(
    private val viewModel: OverviewViewModel,
    private val amountRef: Ref.DoubleRef,
    private val amount: Double,
    private val premiumViewModel: PremiumViewModel,
    private val jarName: MutableState<String>,
    private val jarDate: MutableState<LocalDate?>,
    private val jarCategory: MutableState<JarTheme>,
    private val jarType: MutableState<JarType>,
    private val jarNote: MutableState<String>,
    private val isPinned: MutableState<Boolean>,
    private val isEditing: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each call gets a new random UUID, so running it twice produces two jars with different
        // ids.
        val jar = Jar(
            jarName.value,
            amount,
            amountRef.element,
            jarDate.value,
            jarCategory.value,
            jarNote.value,
            isPinned.value,
            isEditing.value,
            null,
            false,
            jarType.value,
            null,
            UUID.randomUUID().toString()
        )
        // Premium is read at run time, so a change made after construction is still sent.
        val premium = premiumViewModel.premium.value
        viewModel.onEvent(OverviewEvent.AddEditJarEvent(jar, premium))
    }
}
