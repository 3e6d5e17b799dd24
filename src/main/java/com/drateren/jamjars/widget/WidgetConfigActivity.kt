/*
 * Lets the user choose which jar a newly placed widget shows, with a live preview. The activity
 * starts with a cancelled result and lists the jars the view model reads. It stores the tapped one
 * in selectedJar, which the top bar's save action receives. Once the view model's saved flag turns
 * true, a one-off effect returns RESULT_OK with the widget id and finishes. The preview is made by
 * composing WidgetContent into RemoteViews and inflating them into a plain FrameLayout.
 */
package com.drateren.jamjars.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.glance.appwidget.ExperimentalGlanceRemoteViewsApi
import androidx.glance.appwidget.GlanceRemoteViews
import androidx.lifecycle.viewmodel.compose.viewModel
import app.widget.ui.JarList
import app.widget.ui.LaunchSaveAction
import app.widget.ui.SaveButton
import app.widget.ui.StatusBarEffect
import com.drateren.jamjars.R
import common.BaseActivity
import theme.DarkColorScheme
import theme.LightColorScheme

/**
 * Opened by the launcher when a widget is placed: the user picks the jar it shows. The launcher
 * keeps the widget only when the activity finishes with RESULT_OK and the widget's id.
 */
class WidgetConfigActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before anything else, so backing out or closing the activity before a save
        // makes the launcher drop the widget.
        setResult(RESULT_CANCELED)
        setContent { setupContent() }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun setupContent() {
        // viewModel() uses the factory that BaseActivity supplies: the app graph's provider if it
        // has one for this class, otherwise the activity's default factory.
        val viewModel: WidgetConfigViewModel = viewModel()
        // This state is not saveable, so a jar tapped before recreation is forgotten.
        val selectedJar = remember { mutableStateOf<String?>(null) }
        val scope = rememberCoroutineScope()
        // Keyed on Unit, the effect runs once after saved turns true. The widget id comes from the
        // launching intent, or is INVALID_APPWIDGET_ID if the intent has none.
        if (viewModel.saved.value) {
            LaunchedEffect(Unit) {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
                finish()
            }
        }
        WidgetTheme {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(stringResource(R.string.widget_config_title)) },
                        actions = { IconButton(onClick = LaunchSaveAction(scope, this@WidgetConfigActivity, viewModel, selectedJar)) { SaveButton() } }
                    )
                }
            ) { padding ->
                Column(Modifier.padding(padding)) {
                    WidgetPreview(viewModel.widgetInfo.value)
                    // Tapping a jar only records the string onSelect passes; nothing is saved
                    // until the top bar's action runs.
                    JarListScreen(viewModel) { selectedJar.value = it }
                }
            }
        }
    }

    @Composable
    fun WidgetTheme(content: @Composable () -> Unit) {
        val dark = isSystemInDarkTheme()
        val colors = if (dark) DarkColorScheme else LightColorScheme
        // The effect runs after every successful composition; its third argument is true on a
        // light theme.
        SideEffect(StatusBarEffect(LocalView.current, colors, !dark))
        MaterialTheme(colorScheme = colors, content = content)
    }

    @Composable
    fun JarListScreen(viewModel: WidgetConfigViewModel, onSelect: (String) -> Unit) {
        // JarList returns a LazyListScope block, which is applied to this LazyColumn's scope.
        LazyColumn { JarList(viewModel.jars.value, onSelect, viewModel)(this) }
    }

    /** The widget as it will look with [info], drawn by WidgetContent itself. */
    @OptIn(ExperimentalGlanceRemoteViewsApi::class)
    @Composable
    fun WidgetPreview(info: WidgetInfo?) {
        // Inflated with the application's context: the activity's inflater swaps in AppCompat views,
        // which RemoteViews can't drive.
        val context = LocalContext.current
        // The RemoteViews are composed again whenever info changes. views stays null until the
        // first result is ready, and the preview size is fixed at 250 by 120 dp.
        val views by produceState<RemoteViews?>(null, info) {
            value = GlanceRemoteViews().compose(context, DpSize(250.dp, 120.dp), info) { WidgetContent.Content() }.remoteViews
        }
        // The FrameLayout is built once. Each time views changes, update clears the frame and
        // inflates the current RemoteViews into it, leaving it empty while views is null.
        AndroidView(
            factory = { FrameLayout(it) },
            modifier = Modifier.fillMaxWidth().height(120.dp).padding(8.dp),
            update = { frame -> frame.removeAllViews(); views?.let { frame.addView(it.apply(context.applicationContext, frame)) } }
        )
    }
}
