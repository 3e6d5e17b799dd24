/*
 * Shows a rounded check mark icon that screen readers announce as saving changes. Its vector is
 * built once and kept in a file-level field.
 */
package app.widget.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Composable
fun SaveButton() {
	Icon(
		getDone(),
		contentDescription = "Save changes",
	)
}

// Built on first use, then reused.
private var doneIcon: ImageVector? = null

private fun getDone(): ImageVector = doneIcon
	?: ImageVector.Builder(
		"Rounded.Done",
		24.dp,
		24.dp,
		24f,
		24f
	).apply {
		// Black is only the path's own fill; Icon draws it in its default tint.
		path(fill = SolidColor(Color.Black)) {
			// In the 24-unit viewport, the path starts at the check's inner corner, draws the
			// short arm, then the long arm up to 20.3, 7.7.
			moveTo(9.0f, 16.2f)
			lineToRelative(-3.5f, -3.5f)
			curveToRelative(-0.39f, -0.39f, -1.01f, -0.39f, -1.4f, 0.0f)
			curveToRelative(-0.39f, 0.39f, -0.39f, 1.01f, 0.0f, 1.4f)
			lineToRelative(4.19f, 4.19f)
			curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
			lineTo(20.3f, 7.7f)
			curveToRelative(0.39f, -0.39f, 0.39f, -1.01f, 0.0f, -1.4f)
			curveToRelative(-0.39f, -0.39f, -1.01f, -0.39f, -1.4f, 0.0f)
			lineTo(9.0f, 16.2f)
			close()
		}
	}.build().also {
		doneIcon = it
	}
