/*
 * Handles a tap on a jar. A logged-in user gets a coroutine launched on the view model's scope;
 * any other user is only sent to the "user" route.
 */
package com.drateren.jamjars.presentation.overview

import androidx.lifecycle.viewModelScope
import app.models.Jar
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

class OnJarSelectedAction(
    private val model: OverviewViewModel,
    private val jar: Jar,
    private val state: OverviewState,
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        if (model.isLoggedIn.value) {
            // A jar with no entry in state.actions yields an empty list, so the sync coroutine
            // always receives a list and never null.
            val actions = state.actions[jar] ?: emptyList()
            // isLoggedIn is read again here. When canSyncWebSocket returns false,
            // InitialJarSyncFailureCoroutine is launched instead of the backup sync.
            if (model.isLoggedIn.value && model.canSyncWebSocket()) {

                // Launching on viewModelScope ties the sync to the view model's lifetime rather
                // than to the composable that handled the tap.
                model.viewModelScope.launch {
                    BackingUpSyncCoroutine(
                        jar, model, actions
                    ).run()
                }
            } else {
                model.viewModelScope.launch { InitialJarSyncFailureCoroutine(
                    model
                ).run() }
            }
        } else {

            // With isLoggedIn false, tapping never syncs and only navigates to the "user"
            // route.
            navController.navigate(
                "user"
            )
        }
    }
}
