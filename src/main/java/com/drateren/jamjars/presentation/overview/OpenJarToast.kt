package com.drateren.jamjars.presentation.overview

import android.content.Context
import android.widget.Toast

/**
 * A class that represents a toast action for opening a jar.
 *
 * @param context The [Context] of the composable.
 * @param viewModel The [OverviewViewModel] that provides the data for the composable.
 */
class OpenJarToast(
    private val context: Context,
    private val viewModel: OverviewViewModel
) : (String) -> Unit {
    /**
     * The toast appears before the register request is sent, whatever that request's outcome.
     */
    override fun invoke(it: String) {
        Toast.makeText(context, "Attempting to open $it", Toast.LENGTH_SHORT).show()
        viewModel.sendRegisterJar(it)
    }
}
