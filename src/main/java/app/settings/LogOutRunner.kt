package app.settings

import com.drateren.jamjars.presentation.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

class LogOutRunner(
    private val model: SettingsViewModel,
    private val onComplete: (() -> Unit)?
) {
    /**
     * Handles logout logic
     *
     * Closes the sharing session, clears the sign-in session, then passes every shared jar,
     * active and archived, to the jar repository
     */
    suspend fun run(scope: CoroutineScope) {
        // The sharing session ends before the account is signed out.
        model.webSocketService.close()
        model.accountService.clearSession()
        for (jamJar in model.uiState.value.jamJars) {
            if (jamJar.shared) model.jarRepo.deleteJar(jamJar)
        }

        // Archived jars get the same treatment; jars not marked shared stay in the repository.
        for (jamJar in model.uiState.value.archivedJars) {
            if (jamJar.shared) model.jarRepo.deleteJar(jamJar)
        }
        // Called only after every removal has returned; a null callback is allowed.
        onComplete?.invoke()
    }
}
