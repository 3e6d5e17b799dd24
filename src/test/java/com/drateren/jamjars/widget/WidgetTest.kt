package com.drateren.jamjars.widget

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.work.Clock
import app.data.local.PreferenceKeys
import app.di.AppComponent
import app.di.BaseApplication
import app.models.Jar
import app.theme.jarThemes
import common.dataStore
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.models.WidgetJar
import app.theme.JarTheme
import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** WorkManager's clock in the tests: real time plus the time a test lets pass. */
object WorkClock : Clock {
    var skipped = 0L
    override fun currentTimeMillis() = System.currentTimeMillis() + skipped

    /** Periodic work due in that time runs (WorkManager's delays wait on the main looper). */
    fun pass(duration: Duration) {
        skipped += duration.toMillis()
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }
}

/**
 * WorkManager keeps its instance in a static, which outlives the test's application: a test that
 * runs work (the widget's, or Glance's own) first puts in one on its application, with the app's
 * configuration.
 */
fun freshWorkManager(context: Context) {
    val app = (context.applicationContext as Configuration.Provider).workManagerConfiguration
    val config = Configuration.Builder(app).setClock(WorkClock).build()
    WorkManagerImpl.setDelegate(TestWorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor)))
}

/** The view and all the views below it. */
fun View.withChildren(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).withChildren() } else emptyList()

/** The texts of the TextViews in and below the view (the Android views, not Compose's). */
fun View.texts() = withChildren().filterIsInstance<TextView>().map { it.text.toString() }

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val receiver = ComponentName(context, JarWidgetReceiver::class.java)
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val prefs = context.getSharedPreferences(context.getString(R.string.widget_preference_key), Context.MODE_PRIVATE)

    private val holiday = WidgetJar("Holiday", 25.0, 100.0, JarTheme(primary = Color(0xFF3F7A5A)), "€", "jar-1")
    private val bike = WidgetJar("Bike", 40.0, 0.0, JarTheme(), "€", "jar-2")

    @Before
    fun setUp() {
        freshWorkManager(context)
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { provider = receiver })
    }

    // Glance caches each widget's state store by id for the whole run, so every test places its own ids.
    private fun placeWidget(id: Int): GlanceId {
        widgets.bindAppWidgetId(id, receiver)
        // The home screen tells the receiver about the new widget.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(id)
        waitFor({ "widget $id to be known" }) { glanceId in runBlocking { GlanceAppWidgetManager(context).getGlanceIds(WidgetContent::class.java) } }
        return glanceId
    }

    /** What the overview writes for the widget: every jar keyed by its id. */
    private fun overviewWrites(vararg jars: WidgetJar) =
        prefs.edit().putString(context.getString(R.string.widget_preference_all_jars_key), Json.encodeToString(jars.associateBy { it.id })).commit()

    private fun shown(jar: WidgetJar) = WidgetInfo.Available(jar.name, jar.amountAllocated, jar.goalAmount, jar.jarTheme, jar.currency)

    private fun waitFor(what: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Waited 20 s for " + what())
            // The main looper's clock moves with real time, as on a device: Glance's sessions run there.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun state(id: GlanceId) = runBlocking { getAppWidgetState(context, WidgetInfoStore, id) }

    private fun awaitState(id: GlanceId, expected: WidgetInfo) = awaitState(id, expected.toString()) { it == expected }

    private fun awaitState(id: GlanceId, expected: String, check: (WidgetInfo) -> Boolean) =
        waitFor({ "$expected; the widget shows ${state(id)}" }) { check(state(id)) }

    private fun ActivityScenario<*>.texts(): List<String> {
        var texts = emptyList<String>()
        onActivity { texts = it.window.decorView.texts() }
        return texts
    }

    /** The home screen's view of the widget, drawn from the RemoteViews that the app last sent. */
    private fun widgetTexts(id: Int) = widgets.getViewFor(id)?.texts().orEmpty()

    /** Taps the widget where it shows text, as the home screen does: its click sends the widget's PendingIntent. */
    private fun tapWidget(id: Int, text: String) =
        widgets.getViewFor(id).withChildren().first { it.hasOnClickListeners() && text in it.texts() }.performClick()

    @Test
    fun configuringAWidgetStoresItsJarAndShowsTheJarsFigures() {
        overviewWrites(holiday, bike)
        val id = placeWidget(11)
        val intent = Intent(context, WidgetConfigActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 11)
        ActivityScenario.launchActivityForResult<WidgetConfigActivity>(intent).use { scenario ->
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Holiday").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Holiday").performClick()
            // The preview is the widget itself, drawn with the picked jar.
            rule.waitUntil(10_000) { scenario.texts().contains("€25.0 / €100.0 (25.0%)") }
            rule.onNodeWithContentDescription("Save changes").performClick()
            rule.waitForIdle()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(11, scenario.result.resultData.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        }
        assertEquals("jar-1", prefs.getString(id.toString(), null))
        awaitState(id, shown(holiday))

        // A tap on the jar opens the app.
        waitFor({ "the widget to show the jar" }) { "Holiday" in widgetTexts(11) }
        tapWidget(11, "Holiday")
        val app = shadowOf(context as Application)
        waitFor({ "the app to open" }) { app.peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component?.className)
    }

    @Test
    fun refreshRunsTheWorkerForEachWidgetWithItsOwnJar() {
        // The holiday jar is not among the overview's jars (deleted, say).
        overviewWrites(bike)
        val first = placeWidget(21)
        val second = placeWidget(22)
        prefs.edit().putString(first.toString(), "jar-1").putString(second.toString(), "jar-2").commit()
        WidgetWorker.schedule(context, true)
        awaitState(first, WidgetInfo.Unavailable("No info. Jar may have been deleted."))
        awaitState(second, shown(bike))

        // The jar is back (from a backup, say), with a deposit: Refresh shows it now, before the periodic run.
        overviewWrites(holiday.copy(amountAllocated = 35.0), bike)
        waitFor({ "the Refresh button" }) { "Refresh" in widgetTexts(21) }
        tapWidget(21, "Refresh")
        awaitState(first, shown(holiday.copy(amountAllocated = 35.0)))
        awaitState(second, shown(bike))
        waitFor({ "the figures on the widget; it shows ${widgetTexts(21)}" }) { "€35.0 / €100.0 (35.0%)" in widgetTexts(21) }
    }

    @Test
    fun aDepositOnTheOverviewReachesTheWidgetAtItsNextRefresh() {
        runBlocking { context.dataStore.edit { it.clear(); it[PreferenceKeys.onboardingCompletedKey] = true } }
        val graph = (context as BaseApplication).generatedComponent() as AppComponent
        runBlocking { graph.repositoryProvider.get().insertJar(Jar("Alpha", 10.0, 100.0, jarTheme = jarThemes[0], id = "alpha")) }
        val id = placeWidget(31)
        prefs.edit().putString(id.toString(), "alpha").commit()
        fun amountShown(amount: Double) =
            awaitState(id, "Alpha at $amount") { it is WidgetInfo.Available && it.jarName == "Alpha" && it.jarAmount == amount }

        ActivityScenario.launch(MainActivity::class.java).use {
            amountShown(10.0)
            rule.onNodeWithText("Quick edit").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("5")
            rule.onNodeWithText("+").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("15.0 / 100.0 (15.0%)").fetchSemanticsNodes().isNotEmpty() }
            WorkClock.pass(Duration.ofMinutes(30))
            amountShown(15.0)
        }
    }
}
