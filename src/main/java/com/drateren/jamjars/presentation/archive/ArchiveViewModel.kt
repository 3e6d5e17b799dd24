/*
 * Exposes Compose state for archived jars, their actions, per-jar stats, a currency symbol and a
 * date formatter. At construction, two repository flows are collected in viewModelScope through
 * collectors that receive this view model, and three separate coroutines are launched with it to
 * fill stats, currency and date format. Unarchiving runs in the same scope, so all of this work
 * stops once the view model is cleared.
 */
package com.drateren.jamjars.presentation.archive

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import app.archive.getCurrency
import app.archive.getDateFormat
import app.archive.getStats
import app.archive.unarchiveJar
import app.models.Jar
import app.models.JarAction
import archive.JarsCollector
import archive.PagesCollector
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import domain.repository.JarRepository
import domain.repository.SettingsRepository
import app.usecases.JarsUseCases

class ArchiveViewModel(
    val jarRepo: JarRepository,
    val jarUseCases: JarsUseCases,
    val settingsRepo: SettingsRepository,
    context: Context,
) : ViewModel()  {

    private val jarsState = mutableStateOf(emptyMap<String, Jar>())

    /**
     * Same MutableState object as jarsState, so writes through either name are seen by both.
     */
    val jars = jarsState

    private val actionsState = mutableStateOf(emptyMap<Jar, List<JarAction>>())

    val jarActions = actionsState

    private val statsState = mutableStateOf(emptyMap<Jar, List<Pair<LocalDate, Double>>>())

    val jarStats = statsState

    val currencySymbolState = mutableStateOf("")

    val currencySymbol = currencySymbolState

    /**
     * ISO_DATE serves until another formatter is assigned.
     */
    private val dateFormatState = mutableStateOf(DateTimeFormatter.ISO_DATE)

    val dateFormatter = dateFormatState

    private var jarsJob: Job? = null

    private var pagesJob: Job? = null

    init {

        jarsJob?.cancel(null)
        jarsJob = jarRepo.getArchivedJars().onEach(JarsCollector(this)::emit).launchIn(viewModelScope)

        pagesJob?.cancel(null)

        pagesJob = jarRepo.getJarsWithActions().onEach(PagesCollector(this)::emit).launchIn(viewModelScope)

        // These three launches run concurrently, so their completion order is not fixed.
        viewModelScope.launch { getStats(this@ArchiveViewModel) }

        viewModelScope.launch { getCurrency(this@ArchiveViewModel) }

        viewModelScope.launch { getDateFormat(this@ArchiveViewModel) }

    }

    /**
     * Returns at once; the work is cancelled if the view model is cleared first.
     */
    fun unarchiveJar(jar: Jar) {
        viewModelScope.launch { unarchiveJar(this@ArchiveViewModel, jar) }
    }
}
