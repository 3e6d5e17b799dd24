/*
 * Adds a switch preference that turns the animated jar-fill wave on or off, saved under the
 * animated-jars preference key's name and on by default.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.SwitchPref

object AnimatedJarsItem {

    @Composable
    operator fun PrefsScope.invoke() {
        // The two theme colors are passed by position, so they fill SwitchDefaults.colors' first
        // two parameters, the checked thumb and checked track colors.
        SwitchPref(
            key = PreferenceKeys.animatedJarsKey.name,
            title = "Enable animated jars?",
            summary = "Toggle the animated wave which displays how full the jar is.",
            defaultValue = true,
            colors = SwitchDefaults.colors(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.background),
        )
    }
}
