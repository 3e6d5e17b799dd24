/*
 * When invoked, launches a coroutine that stores the selected jar for the widget named in the
 * activity's intent, schedules WidgetWorker and then calls onSaved on the view model.
 */
package app.widget.ui

import android.appwidget.AppWidgetManager
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.glance.appwidget.GlanceAppWidgetManager

import com.drateren.jamjars.R
import com.drateren.jamjars.widget.WidgetConfigActivity
import com.drateren.jamjars.widget.WidgetConfigViewModel
import com.drateren.jamjars.widget.WidgetWorker


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSaveAction  constructor(
	val scope: CoroutineScope,
	val activity: WidgetConfigActivity,
	val viewModel: WidgetConfigViewModel,
	val selectedJar: MutableState<String?>
) : () -> Unit {
	
	override fun invoke() {
		scope.launch {
			// The value is read once, when the coroutine runs; later changes are not saved.
			val selectedJar = selectedJar.value
			val extras = activity.intent.extras
			// Without extras or a valid widget id, nothing is stored or scheduled, yet onSaved
			// still runs below.
			if (extras != null) {
				val appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					val manager = GlanceAppWidgetManager(activity)
					val editor = activity.getSharedPreferences(
						activity.getString(R.string.widget_preference_key),
						Context.MODE_PRIVATE
					).edit()
					// The chosen jar is stored under the widget's Glance id.
					editor.putString(manager.getGlanceIdBy(appWidgetId).toString(), selectedJar)
					// apply writes to disk in the background and does not wait; a null jar removes
					// the key.
					editor.apply()
					WidgetWorker.schedule(activity.application, true)
				}
			}
			viewModel.onSaved()
		}
	}
	
}
