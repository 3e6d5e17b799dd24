/*
 * Wraps WidgetConfigActivity.setupContent for an activity as a function that takes a Composer and
 * flags.
 */
package app.widget.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.drateren.jamjars.widget.WidgetConfigActivity

class ActivityFlagsContent  constructor(
	val activity: WidgetConfigActivity,
	val changed: Int
) : (Composer, Int) -> Unit {

	/**
	 * The incoming flags are ignored; the stored changed value is passed on with bit 0 set, so 6
	 * becomes 7.
	 */
	override fun invoke(composer: Composer, flags: Int) =
		WidgetConfigActivity.setupContent(activity, composer, updateChangedFlags(changed or 1))
	
}
