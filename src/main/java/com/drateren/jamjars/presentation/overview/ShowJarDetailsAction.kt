/*
 * Click handler that runs copyJarCoroutine for a jar in the view model's scope, passing the jar's
 * recorded actions, or an empty list when it has none.
 */
package com.drateren.jamjars.presentation.overview

import androidx.lifecycle.viewModelScope
import app.models.Jar
import kotlinx.coroutines.launch

internal class ShowJarDetailsAction(private val viewModel: OverviewViewModel, private val jar: Jar, private val state: OverviewState) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            copyJarCoroutine(jar, viewModel, state.actions[jar] ?: emptyList())
        }
    }
}
