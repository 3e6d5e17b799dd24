/*
 * Draws only a Glance circular progress indicator.
 */
package app.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.CircularProgressIndicator

@Composable
fun Preview() {
	CircularProgressIndicator()
}
