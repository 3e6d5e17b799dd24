/*
 * Wraps a result launcher as a no-argument callback that, when called, starts the sign-in intent
 * held by the view model's token store.
 */
package com.drateren.jamjars.presentation.user

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class GoogleSignInLauncher(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val viewModel: UserViewModel,
) : () -> Unit {
    override fun invoke() {
        launcher.launch(viewModel.tokenStore.signInIntent)
    }
}
