/*
 * Forwards a context and intent to s0_2.b, adding no checks or changes.
 */
package app.widget

import android.content.Context
import android.content.Intent

import androidx.compose.ui.platform.s0_2

object IntentLauncher {

    fun launch(
        context: Context,
        intent: Intent
    ) {
        s0_2.b(
            context,
            intent
        )
    }
}
