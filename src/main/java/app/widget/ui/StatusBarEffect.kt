/*
 * Sets the status bar colour to the scheme's background and chooses dark or light status bar
 * icons.
 */
package app.widget.ui

import android.app.Activity
import android.view.View

import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

import androidx.compose.material3.ColorScheme

class StatusBarEffect (val view: View, val colors: ColorScheme,
	val darkIcons: Boolean,
) : () -> Unit  {
	override fun invoke() {
		// The view's context must be the Activity itself, or the cast fails.
		val window = (view.context as Activity).window
		window.statusBarColor = colors.background.toArgb()
		WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
	}
}
