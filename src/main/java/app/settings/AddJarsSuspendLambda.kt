/*
 * Passes each given jar, in list order, to the view model's jarsUseCases.addJar; an empty list
 * adds nothing.
 */
package app.settings

import app.models.Jar
import com.drateren.jamjars.presentation.settings.SettingsViewModel

suspend fun SettingsViewModel.addJars(jars: List<Jar>) {
		jars.forEach { jars ->
			jarsUseCases.addJar(jars)
		}
}
