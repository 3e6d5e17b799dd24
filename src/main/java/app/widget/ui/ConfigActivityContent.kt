/*
 * Binds an activity and its content to WidgetConfigActivity.WidgetTheme as a function that takes a
 * Composer and flags.
 */
package app.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.drateren.jamjars.widget.WidgetConfigActivity

class ConfigActivityContent  constructor(
	val activity: WidgetConfigActivity,
	val content: @Composable () -> Unit,
	val changed: Int
) : (Composer, Int) -> Unit {

	/**
	 * The flags argument is unused; the stored changed value is passed on with bit 0 set.
	 */
	override fun invoke(composer: Composer, flags: Int) =
		WidgetConfigActivity.WidgetTheme(activity, content, composer, updateChangedFlags(changed or 1))
	
}
