/*
 * Glance calls onAction when the widget's click action fires, and it starts MainActivity.
 */
package components

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.drateren.jamjars.presentation.MainActivity

/** A tap on the widget's jar opens the app. */
class WidgetClickAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // The context here need not be an activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
