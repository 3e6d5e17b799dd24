/*
 * Turns a loaded jar list into overview state, with pinned and unpinned jars kept in separate maps
 * and savings totals added up. It then writes the same jars as JSON into shared preferences for
 * the widget and schedules the widget worker.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import app.models.Jar
import app.models.JarType
import app.models.Sort
import app.models.WidgetJar
import com.drateren.jamjars.R
import com.drateren.jamjars.widget.WidgetWorker
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class GetJarsCoroutine(private val viewModel: OverviewViewModel, private val sortOrder: Sort) {
    suspend operator fun invoke(jars: List<Jar>) {
        val currentState = viewModel.uiState.value
        // associateBy keys each map by jar id, and if two jars share an id, the later one in the
        // list wins.
        val unpinned = jars.filter { !it.pinned }.associateBy { it.id }
        val pinned = jars.filter { it.pinned }.associateBy { it.id }
        // Only SAVINGS jars count toward the totals, pinned or not: savings jars at 10 of 50 and
        // 20 of 100, plus a jar of any other type, give 30 and 150.
        val totalSavings = jars.filter { it.jarType == JarType.SAVINGS }.sumOf { it.amountAllocated }
        val totalGoal = jars.filter { it.jarType == JarType.SAVINGS }.sumOf { it.goalAmount }
        // copy keeps every other field of the state read before the split.
        viewModel._uiState.value = currentState.copy(
            jamJars = unpinned,
            pinned = pinned,
            folderOrder = sortOrder,
            totalAmount = totalSavings,
            totalGoal = totalGoal
        )
        val application = viewModel.application
        val prefs = application.getSharedPreferences(application.getString(R.string.widget_preference_key), Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Widget entries are read back from the state set just above, so they match the overview.
        // Each entry carries the current currency symbol.
        val widgetJars = viewModel.uiState.value.jamJars.values.map { WidgetJar(it.name, it.amountAllocated, it.goalAmount, it.jarTheme, viewModel.currencySymbol.value, it.id) } +
                viewModel.uiState.value.pinned.values.map { WidgetJar(it.name, it.amountAllocated, it.goalAmount, it.jarTheme, viewModel.currencySymbol.value, it.id) }
        
        // Keying by id gives the JSON one entry per jar.
        val widgetJarsJson = Json.encodeToString(widgetJars.associateBy { it.id })
        editor.putString(application.getString(R.string.widget_preference_all_jars_key), widgetJarsJson)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
        WidgetWorker.schedule(application, true)
    }
}
