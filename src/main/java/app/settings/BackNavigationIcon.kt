package app.settings

import androidx.compose.runtime.Composable

object BackNavigationIcon {

    @Composable
    operator fun invoke() {
        // Screen readers announce this icon with the fixed label "Back".
        h0.i1_2.b(
            imageVector = e0.c_2.a(),
            contentDescription = "Back",
            tint = h0.p0_2.a_5.current.f()
        )
    }
}
