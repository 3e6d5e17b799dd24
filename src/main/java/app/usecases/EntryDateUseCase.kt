/*
 * Saves a jar action through the repository, first setting its date to the current date and time
 * if it has none.
 */
package app.usecases

import app.models.JarAction
import java.time.LocalDateTime
import domain.repository.JarRepository

class EntryDateUseCase(private val repository: JarRepository) {
    suspend operator fun invoke(action: JarAction) = insertEntry(action)

    suspend fun insertEntry(action: JarAction) {
        action.date = action.date ?: LocalDateTime.now()
        repository.insertAction(action)
    }
}
