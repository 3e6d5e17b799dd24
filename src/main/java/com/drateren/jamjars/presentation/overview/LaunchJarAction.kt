/*
 * Click handler that runs SingleItemSuspend for one jar in the given scope, so the click returns
 * without waiting for it.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchJarAction(private val scope: CoroutineScope, private val viewModel: OverviewViewModel, private val jar: Jar) : () -> Unit {
    override fun invoke() {
        scope.launch {
            SingleItemSuspend(viewModel, jar).invoke()
        }
    }
}
