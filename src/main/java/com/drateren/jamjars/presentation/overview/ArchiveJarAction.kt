/*
 * Click handler that starts archiving one jar in the view model's scope and shows a short toast.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.models.Jar
import kotlinx.coroutines.launch

internal class ArchiveJarAction(private val viewModel: OverviewViewModel, private val jar: Jar, private val context: Context) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the toast shows before archiving finishes, and it shows even
        // if archiving later fails.
        viewModel.viewModelScope.launch { archiveJarCoroutine(viewModel, jar) }
        Toast.makeText(context, "Archiving jar", Toast.LENGTH_SHORT).show()
    }
}
