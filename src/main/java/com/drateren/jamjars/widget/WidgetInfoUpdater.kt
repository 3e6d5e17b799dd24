/*
 * A callback that reports the chosen jar's id, then stores the jar's details as available state,
 * or an unavailable message while the state is still Loading.
 */
package com.drateren.jamjars.widget

import app.models.WidgetJar

class WidgetInfoUpdater(
	val onUpdate: (String) -> Unit,
	val info: WidgetJar,
	val viewModel: WidgetConfigViewModel
) : () -> Unit {
	override fun invoke() {
		onUpdate(info.id)
		// Throws if no state is set.
		requireNotNull(viewModel.widgetInfo.value)
		viewModel.widgetInfo.value = if(viewModel.widgetInfo.value == WidgetInfo.Loading) {
			WidgetInfo.Unavailable("Still loading")
		} else {
			WidgetInfo.Available(
				info.name,
				info.amountAllocated,
				info.goalAmount,
				info.jarTheme,
				info.currency
			)
		}
	}
}
