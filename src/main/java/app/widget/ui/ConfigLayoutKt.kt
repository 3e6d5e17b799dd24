/*
 * Builds full-size, padded widget-background containers for Glance layouts. Both the Box and the
 * Column variant start from defaultPadding, which picks a corner radius by Android version, and
 * then append the caller's modifier.
 */
package app.widget.ui

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding

@Composable
fun ConfigLayout(
	modifier: GlanceModifier = GlanceModifier,
	arrangement: Alignment = Alignment.TopStart,
	content: @Composable () -> Unit,
) {
	// Caller modifiers come after the defaults, so they add to the fill, padding and background
	// and do not replace them.
	Box(
		modifier = defaultPadding().then(modifier),
		contentAlignment = arrangement,
		content = content,
	)
}

/**
 * Column form of ConfigLayout.
 */
@Composable
fun ConfigLayoutInset(
	modifier: GlanceModifier = GlanceModifier,
	verticalAlignment: Alignment.Vertical = Alignment.Top,
	horizontalAlignment: Alignment.Horizontal = Alignment.Start,
	content: @Composable ColumnScope.() -> Unit
) {
	Column(
		modifier = defaultPadding().then(modifier),
		verticalAlignment = verticalAlignment,
		horizontalAlignment = horizontalAlignment,
		content = content
	)
}

@Composable
fun defaultPadding(): GlanceModifier {
	// Every container built here fills the widget, is inset by 16 dp and is marked as the widget
	// background.
	var modifier = GlanceModifier.fillMaxSize()
		.padding(16.dp)
		.appWidgetBackground()

	// Android 12 (API 31) and later use a different corner radius.
	modifier =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// The radius is taken from the system dimension resource.
			modifier.cornerRadius(android.R.dimen.system_app_widget_background_radius)
		} else {
			modifier.cornerRadius(16.dp)
		}

	return modifier
}
