/*
 * Deletes a jar through the view model right away, then shows a short snackbar offering undo. If
 * the user taps the undo action, the view model receives EmptyEventSecond.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import app.models.Jar
import com.drateren.jamjars.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteJarAction(
    private val viewModel: OverviewViewModel,
    private val jar: Jar,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The delete event is sent before the snackbar coroutine starts, so the deletion does not
        // wait for the snackbar to close. A dismissed or timed-out snackbar sends nothing further.
        viewModel.onEvent(OverviewEvent.DeleteJarEvent(jar))
        // Offers to undo the deletion
        scope.launch(block = {
            val result = scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.jar_deleted),
                context.getString(R.string.undo),
                SnackbarDuration.Short
            )
            if (result == SnackbarResult.ActionPerformed)
                viewModel.onEvent(OverviewEvent.EmptyEventSecond)
        })
    }
}
