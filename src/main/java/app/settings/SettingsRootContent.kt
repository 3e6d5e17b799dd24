/*
 * Provides an empty composable, wrapped by rootContentLambda as the settings root content.
 */
package app.settings

import androidx.compose.runtime.Composable

object SettingsRootContent {

    // Emits no UI.
    @Composable
    operator fun invoke() {
    }
}
