/*
 * Lets the Refresh button of an unavailable widget start one WidgetWorker run through WorkManager.
 */
package com.drateren.jamjars.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/** The Refresh button of an unavailable widget: runs WidgetWorker once, now. */
class RefreshAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // No unique work name is used, so each tap enqueues its own request.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<WidgetWorker>().build())
    }
}
