/*
 * Opens the drawer, then logs a manual_jar_click event. Because open suspends, the event is logged
 * only after that call returns.
 */
package com.drateren.jamjars.presentation.overview

import android.os.Bundle
import androidx.compose.material.DrawerState
import com.drateren.jamjars.presentation.MainActivity

internal class ManualJarClickCoroutine(private val drawerState: DrawerState){
    suspend operator fun invoke() {
        drawerState.open()
        MainActivity.analytics.logEvent("manual_jar_click", Bundle())
    }
}
