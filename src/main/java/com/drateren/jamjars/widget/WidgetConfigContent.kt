package com.drateren.jamjars.widget

import androidx.compose.runtime.Composer

/**
 * Wraps the activity's setupContent as a composable lambda that can be skipped on recomposition.
 */
class WidgetConfigContent(val activity: WidgetConfigActivity) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		// Nothing changed since the last composition: let the composer skip this group
		if((changed and 0xb) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			activity.setupContent(composer, 8)
		}
	}
}
