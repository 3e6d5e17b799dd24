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
     * Sends the log-out request, clears the session, then passes every shared jar,
     * active and archived, to the jar repository
     */
    suspend fun run(scope: CoroutineScope) {
        // The token is read before clearSession runs, so the log-out request carries the token of
        // the session being ended.
        model.webSocketService.logOut(model.accountService.currentToken())
        model.accountService.clearSession()
        for (jamJar in model.uiState.value.jamJars) {
            if (jamJar.shared) model.jarRepo.removeJar(jamJar)
        }

        // Archived jars get the same treatment; jars not marked shared stay in the repository.
        for (jamJar in model.uiState.value.archivedJars) {
            if (jamJar.shared) model.jarRepo.removeJar(jamJar)
        }
        // Called only after every removal has returned; a null callback is allowed.
        onComplete?.invoke()
    }
}
