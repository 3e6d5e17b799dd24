/*
 * Renders a home-screen jar widget from the WidgetInfo that WidgetWorker writes into
 * WidgetInfoStore, so what appears depends only on that stored state. Each composition reads the
 * current state and picks one of three layouts: a spinner while loading, the jar's name and
 * progress on its theme colour, or a message with a Refresh button. Taps on the jar layout run
 * WidgetClickAction, while the error layout only reacts through its button.
 */
package com.drateren.jamjars.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.Button
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.widget.ui.ConfigLayout
import app.widget.ui.ConfigLayoutInset
import components.WidgetClickAction
import util.roundTo

object WidgetContent : GlanceAppWidget(0) {

    /**
     * The worker writes through updateAppWidgetState with this same store, so currentState below
     * returns what it last saved for this widget id.
     */
    override val stateDefinition = WidgetInfoStore

    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent { Content() }

    @Composable
    fun Content() {
        // Loading is matched by equality since it carries no data, while Available and Unavailable
        // are matched by type so their fields can be read.
        val info = currentState<WidgetInfo>()
        when (info) {
            WidgetInfo.Loading -> {
                ConfigLayout(arrangement = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            is WidgetInfo.Available -> {
                // Keeps the theme's container colour at 90 percent opacity, so the widget is
                // slightly see-through.
                val backgroundColor = info.jarTheme.containerColor.copy(alpha = 0.9f)
                // The surface and both texts carry the same WidgetClickAction, so a tap anywhere
                // on the jar triggers it.
                ConfigLayoutInset(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .clickable(actionRunCallback<WidgetClickAction>())
                        .background(backgroundColor),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = info.jarName,
                        modifier = GlanceModifier.clickable(actionRunCallback<WidgetClickAction>()),
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        maxLines = 1
                    )
                    // Currency then amount rounded to two places; goal and percentage reached
                    // follow only when a goal is set.
                    val extraInfo = buildString {
                        append(info.currency)
                        append(roundTo(info.jarAmount, 2))
                        // A goal of zero or less counts as no goal, which also keeps the
                        // percentage from dividing by zero; for amount 30 and goal 120 it is 30 /
                        // 120 * 100 = 25 before rounding.
                        if (info.jarGoal > 0.0) {
                            append(" / ")
                            append(info.currency)
                            append(roundTo(info.jarGoal, 2))
                            append(" (")
                            append(roundTo(
                                info.jarAmount / info.jarGoal * 100, 2)
                            )
                            append("%)")
                        }
                    }
                    Text(
                        text = extraInfo,
                        modifier = GlanceModifier.clickable(actionRunCallback<WidgetClickAction>()),
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            is WidgetInfo.Unavailable -> {
                ConfigLayoutInset(
                    modifier = GlanceModifier.background(Color.Black),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // May be an exception message stored by the worker, or empty when that
                    // exception had none.
                    Text(
                        text = info.message,
                        modifier = GlanceModifier.padding(8.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                    // The only tap target in this layout, since the background here has no click
                    // action.
                    Button(
                        text = "Refresh",
                        onClick = actionRunCallback<RefreshAction>()
                    )
                }
            }
        }
    }
}
