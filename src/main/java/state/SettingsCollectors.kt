/*
 * Extension functions that give SettingsViewModel one lambda per flow, to pass to collect. Each
 * lambda replaces one field of uiState through copy and leaves the others as they were.
 */
package state

import app.models.Jar
import app.models.JarAction
import com.drateren.jamjars.presentation.settings.SettingsViewModel

// Each collector copies what its flow emits into the settings screen's state.

fun SettingsViewModel.jarsUseCasesCollector(): suspend (List<Jar>) -> Unit = { uiState.value = uiState.value.copy(jamJars = it) }

/**
 * The list this collector receives is stored as archivedJars.
 */
fun SettingsViewModel.jarRepoCollector(): suspend (List<Jar>) -> Unit = { uiState.value = uiState.value.copy(archivedJars = it) }

/**
 * Flattens the map's action lists into one list in the map's iteration order. The list no longer
 * records which jar each action belongs to.
 */
fun SettingsViewModel.jarMapCollector(): suspend (Map<Jar, List<JarAction>>) -> Unit =
    { uiState.value = uiState.value.copy(actions = it.values.flatten()) }

fun SettingsViewModel.currencyCollector(): suspend (String) -> Unit = { uiState.value = uiState.value.copy(currency = it) }

fun SettingsViewModel.dateFormatCollector(): suspend (String) -> Unit = { uiState.value = uiState.value.copy(dateFormat = it) }
