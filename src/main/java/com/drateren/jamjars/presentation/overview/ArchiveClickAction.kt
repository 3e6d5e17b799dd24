package com.drateren.jamjars.presentation.overview

import android.os.Bundle
import androidx.navigation.NavController
import app.navigation.NavigationUtils
import com.drateren.jamjars.presentation.MainActivity

internal class ArchiveClickAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        NavigationUtils.navigate(navController, "archive_screen")
        // The event is logged with an empty bundle after the navigation call returns.
        MainActivity.analytics.a(Bundle(), "archive_click")
    }
}
