package app.settings

import app.generalinfo.ShareRequest
import app.util.Resource
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import java.util.UUID

/**
 * Deletes the account, gives each shared jar a new token, marks every jar unshared, then runs
 * onDone.
 */
internal suspend fun deleteData(viewModel: SettingsViewModel,onDone: (() -> Unit)?) {
    val result = viewModel.webSocketService.deleteAccount(viewModel.accountService.currentUserId().orEmpty())

    // A failed delete is followed by an account request over the socket. Local clearing still
    // runs.
    if (result is Resource.Error) {
        viewModel.webSocketService.send(
            ShareRequest.DeleteAccountRequestDto(viewModel.accountService.currentUserId().orEmpty())
        )
    }

    viewModel.accountService.deleteAccount()

    // The shared jars are read and given new ids before unshareAll marks every jar unshared.
    val sharedJars = viewModel.uiState.value.jamJars.filter { it.shared }

    for (jar in sharedJars) {
        // Each shared jar gets its own random token, stored locally and then synced.
        val clearToken = UUID.randomUUID().toString()
        viewModel.jarRepo.updateToken(jar.id, clearToken)
        viewModel.jarRepo.syncToken(jar.id, clearToken)
    }
    viewModel.jarRepo.unshareAll()

    onDone?.invoke()
}
