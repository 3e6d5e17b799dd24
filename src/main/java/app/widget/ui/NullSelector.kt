/*
 * Gives every jar a null content type, so all rows count as one kind.
 */
package app.widget.ui

import app.models.WidgetJar

object NullSelector : (WidgetJar) -> Nothing? {
	
	override fun invoke(jar: WidgetJar): Nothing? {
		return null
	}
	
}
