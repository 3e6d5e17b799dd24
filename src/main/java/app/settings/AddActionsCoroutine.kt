/*
 * Inserts the actions in list order through the view model's entry-date use case, suspending on
 * each insert before starting the next.
 */
package app.settings

import app.models.JarAction
import com.drateren.jamjars.presentation.settings.SettingsViewModel

suspend fun addActions(
  actions : List<JarAction>,
  model : SettingsViewModel
) {
  for (action in actions) {
    when {
      action.date !== null -> model.jarsUseCases.entryDateUseCase.insertEntry(action)
      else -> model.jarsUseCases.entryDateUseCase.insertEntry( action)
    }

  }
}
