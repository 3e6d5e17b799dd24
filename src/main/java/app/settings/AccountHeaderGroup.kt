package app.settings

import androidx.compose.runtime.Composable
import app.ui.prefs.PrefsScope
import app.ui.prefs.PrefsTitle

object AccountHeaderGroup {

    /**
     * Unlike the other section headings, this title is a literal, not a resource.
     */
    @Composable
    operator fun PrefsScope.invoke() {
        PrefsTitle(
            title = "Account",
            color = h0.p0_2.a_5.current.y()
        )
    }
}
