/*
 * Binds an activity, the widget state and a selection callback to
 * WidgetConfigActivity.JarListScreen as a function that takes a Composer and flags.
 */
package app.widget.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import app.widget.support.WidgetState

import com.drateren.jamjars.widget.WidgetConfigActivity

class ConfigScreenContent  constructor (
	val activity: WidgetConfigActivity,
	val state: WidgetState,
	val onSelect: (String) -> Unit,
	val changed: Int
) : (Composer, Int) -> Unit {
	
	/**
	 * The incoming flags are ignored; changed is forwarded with bit 0 set.
	 */
	override fun invoke(composer: Composer, flags: Int) =
		WidgetConfigActivity.JarListScreen(activity, state, onSelect, composer, updateChangedFlags(changed or 1))
	
}
