/*
 * Defines the serializable widget state: a loading placeholder, a chosen jar's name, amounts,
 * theme and currency when available, or a message when not.
 */
package com.drateren.jamjars.widget

import app.data.InsetsSerializer
import app.theme.JarTheme
import kotlinx.serialization.Serializable

@Serializable
sealed interface WidgetInfo {
	@Serializable
	object Loading : WidgetInfo
	@Serializable
	data class Available(
		val jarName: String,
		val jarAmount: Double,
		val jarGoal: Double,
		@Serializable(with = InsetsSerializer::class)
		val jarTheme: JarTheme,
		val currency: String
	) : WidgetInfo

	@Serializable
	data class Unavailable(
		val message: String
	) : WidgetInfo
}
