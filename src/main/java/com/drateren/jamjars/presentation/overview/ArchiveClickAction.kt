/*
 * Click handler that navigates to the archive_screen route and then logs an archive_click
 * analytics event with an empty bundle.
 */
package com.drateren.jamjars.presentation.overview

import android.os.Bundle
import androidx.navigation.NavController
import com.drateren.jamjars.presentation.MainActivity

internal class ArchiveClickAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("archive_screen")
        MainActivity.analytics.logEvent("archive_click", Bundle())
    }
}
