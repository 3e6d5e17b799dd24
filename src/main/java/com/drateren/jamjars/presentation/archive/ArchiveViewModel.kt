package com.drateren.jamjars.presentation.archive

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.archive.GetCurrencyLambda
import app.archive.GetDateFormatLambda
import app.archive.GetStatsLambda
import archive.JarsCollector
import archive.PagesCollector
import ib.d
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.JarRepository
import domain.repository.SettingsRepository
import app.usecases.JarsUseCases

class ArchiveViewModel(
    private val jarRepo: JarRepository,
    private val jarUseCases: JarsUseCases,
    private val settingsRepo: SettingsRepository,
    context: Context,
) : ViewModel()  {

    private val jarsState = d.s(emptyList<Any>())

    val jars = jarsState

    private val pagesState = d.s(emptyList<Any>())

    val pages = pagesState

    private val statsState = d.s(emptyList<Any>())

     val stats = statsState

    val searchState = d.s("")

    val search = searchState

    /**
     * ISO_DATE is the format in effect until another value is set.
     */
    private val dateFormatState = d.s(DateTimeFormatter.ISO_DATE)

    val dateFormat = dateFormatState

    private var jarsJob: Job? = null

    private var pagesJob: Job? = null

    init {

        jarsJob?.cancel(null)
        // launchIn ties collection to viewModelScope, so it stops when the view model is cleared;
        // the Job is kept so it can also be cancelled on its own.
        jarsJob = jarRepo.getJars().onEach(JarsCollector(this)).launchIn(viewModelScope)

        pagesJob?.cancel(null)

        pagesJob = jarRepo.getJarsWithActions().onEach(PagesCollector(this)).launchIn(viewModelScope)

        // These three coroutines start independently in one scope, so nothing here fixes the order
        // in which they finish.
        viewModelScope.launch(block = GetStatsLambda(this))

        viewModelScope.launch(block = GetCurrencyLambda(this))

        viewModelScope.launch(block = GetDateFormatLambda(this))

    }

}
