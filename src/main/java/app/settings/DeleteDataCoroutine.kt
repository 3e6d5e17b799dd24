package app.settings

import app.generalinfo.ShareRequest
import app.util.ApiResult
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import java.util.UUID

/**
 * Deletes the account, wipes local account and jar data, gives each shared jar a new token, then
 * runs onDone.
 */
internal suspend fun deleteData(viewModel: SettingsViewModel,onDone: (() -> Unit)?) {
    val result = viewModel.webSocketService.deleteAccount(viewModel.accountService.accountId())

    // A failed delete is followed by an account request over the socket. Local clearing still
    // runs.
    if (result is ApiResult.Failure) {
        viewModel.webSocketService.send(
            ShareRequest.Account(viewModel.accountService.accountId())
        )
    }

    viewModel.accountService.clear()
    viewModel.jarRepo.deleteAll()

    val sharedJars = viewModel.uiState.value.jamJars.filter { it.shared }

    for (jar in sharedJars) {
        // Each shared jar gets its own random token, stored locally and then synced.
        val clearToken = UUID.randomUUID().toString()
        viewModel.jarRepo.updateToken(jar.id, clearToken)
        viewModel.jarRepo.syncToken(jar.id, clearToken)
    }

    onDone?.invoke()
}
