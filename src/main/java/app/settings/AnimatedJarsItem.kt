package app.settings

import androidx.activity.t_2
import androidx.compose.runtime.Composable
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.SwitchPref

object AnimatedJarsItem {

    @Composable
    operator fun PrefsScope.invoke() {
        // Defaults to true, so the wave shows until switched off. Title and summary are literals,
        // not resources.
        SwitchPref(
            key = PreferenceKeys.animatedJarsKey.name,
            title = "Enable animated jars?",
            summary = "Toggle the animated wave which displays how full the jar is.",
            defaultValue = true,
            color = t_2.l(h0.p0_2.a_5.current.y(), h0.p0_2.a_5.current.a()),
        )
    }
}
