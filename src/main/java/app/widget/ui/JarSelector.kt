/*
 * Returns a jar's id, which JarList uses as the key for each row.
 */
package app.widget.ui

import app.models.WidgetJar

object JarSelector : (WidgetJar) -> String {
	
	override fun invoke(jar: WidgetJar): String {
		return jar.id
	}
	
}
