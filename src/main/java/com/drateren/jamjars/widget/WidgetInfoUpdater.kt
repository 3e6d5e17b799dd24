package com.drateren.jamjars.widget

import app.models.WidgetJar

class WidgetInfoUpdater(
	val onUpdate: (String) -> Unit,
	val info: WidgetJar,
	val state: WidgetConfigViewModel
) : () -> Unit {
	override fun invoke() {
		// The id is reported before the shared state changes.
		onUpdate(info.id)
		// Throws if no state is set, before the cast below.
		requireNotNull(state.widgetInfo.value)
		// A selection made while loading is stored as Unavailable, not as the jar.
		state.widgetInfo.value = if((state.widgetInfo.value as WidgetInfo) == WidgetInfo.Loading) {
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
