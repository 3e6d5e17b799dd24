/*
 * Refreshes every placed jar widget in the background: it marks them as loading, reads a JSON map
 * of jars and each widget's jar key from shared preferences, then stores each widget's WidgetInfo
 * in WidgetInfoStore and redraws it. A widget whose key or jar is missing is shown as unavailable,
 * while any exception marks all widgets unavailable and asks WorkManager to retry a limited number
 * of times. The companion schedules this as unique periodic work every 30 minutes.
 */
package com.drateren.jamjars.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.drateren.jamjars.R
import java.time.Duration
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.models.WidgetJar

class WidgetWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters) {

    /**
     * Fields in the stored JSON that WidgetJar does not declare are skipped instead of failing the
     * whole decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override suspend fun doWork(): Result {
        val ids = GlanceAppWidgetManager(appContext).getGlanceIds(WidgetContent::class.java)
        // With no widgets placed there is nothing to update, so the run succeeds without reading
        // preferences.
        if (ids.isEmpty()) {
            return Result.success()
        }

        try {
            // Loading is shown first so each widget displays a spinner while preferences are read
            // and decoded.
            ids.forEach { id -> setWidgetState(id, WidgetInfo.Loading) }

            val prefs = appContext.getSharedPreferences(
                appContext.getString(R.string.widget_preference_key),
                Context.MODE_PRIVATE
            )

            // Read all jars from the widget preferences
            val allJarsJson = prefs.getString(
                appContext.getString(R.string.widget_preference_all_jars_key), null
            )!!
            // The !! above throws when the all-jars entry is missing, and malformed JSON makes
            // decoding throw; the catch below handles both.
            val jarMap = json.decodeFromString<Map<String, WidgetJar>>(allJarsJson)

            ids.forEach { id ->
                // Use the widget id as the key.
                val key = id.toString()
                // If the widget id's key is not in the preferences file (this could happen if the
                // widget is still in the app's widget list, but its corresponding jar has been
                // deleted by the user), then returns null.
                val jar = jarMap[prefs.getString(key, null)]

                // Null covers both a widget with no stored jar key and a key absent from the
                // decoded map.
                if (jar != null) {
                    setWidgetState(
                        id,
                        WidgetInfo.Available(
                            jarName = jar.name,
                            jarAmount = jar.amountAllocated,
                            jarGoal = jar.goalAmount,
                            jarTheme = jar.jarTheme,
                            currency = jar.currency
                        )
                    )
                } else {
                    setWidgetState(
                        id,
                        WidgetInfo.Unavailable("No info. Jar may have been deleted.")
                    )
                }
            }
        } catch (e: Exception) {
            // Writes the state to every widget first, then redraws them all in one updateAll call;
            // a null exception message becomes an empty one.
            applyStateToWidgets(
                ids,
                WidgetInfo.Unavailable(
                    message = e.message ?: ""
                )
            )

            // runAttemptCount starts at 0 and grows with each retry, so retries are requested on
            // attempts 0 through 4 and a sixth failing run returns failure.
            if (runAttemptCount < 5) {
                return Result.retry()
            } else {
                return Result.failure()
            }
        }

        return Result.success()
    }

    suspend fun setWidgetState(id: GlanceId, info: WidgetInfo) {
        updateAppWidgetState(
            appContext,
            WidgetInfoStore,
            id
        ) { info }
        // A stored state is only drawn after update, so each widget is redrawn right after its own
        // write.
        WidgetContent.update(appContext, id)
    }

    suspend fun applyStateToWidgets(ids: List<GlanceId>, state: WidgetInfo.Unavailable) {
        ids.forEach { id ->
            updateAppWidgetState(
                appContext,
                WidgetInfoStore,
                id
            ) { state }
        }
        WidgetContent.updateAll(appContext)
    }

    companion object WorkScheduler {
        // Enqueues the periodic widget refresh; an existing request is updated or kept.
        fun schedule(
            context: Context,
            updateExisting: Boolean
        ) {
            val workManager = WorkManager.getInstance(context)
            val requestBuilder = PeriodicWorkRequestBuilder<WidgetWorker>(
                Duration.ofMinutes(30)
            )
            val request =
                requestBuilder
                    .build()
            // UPDATE applies the new request's settings to the work already under this unique
            // name, while KEEP leaves scheduled work untouched and drops the new request.
            val inProgressWorkPolicy =
                if (updateExisting) ExistingPeriodicWorkPolicy.UPDATE
                else ExistingPeriodicWorkPolicy.KEEP
            workManager.enqueueUniquePeriodicWork(
                "WidgetWorker",
                inProgressWorkPolicy,
                request
            )
        }
    }
}
