package com.drateren.jamjars.presentation.overview

import app.models.Jar

/**
 * Function object that returns a jar's id string as its selected property.
 */
object JarPropertySelectorB : (Jar) -> String {
    override fun invoke(jar: Jar): String = jar.id
}
