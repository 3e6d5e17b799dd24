package com.drateren.jamjars.presentation.overview

import app.models.Jar

/**
 * Function object that maps a jar to its id string.
 */
object JarPropertySelectorA : (Jar) -> String {
    override fun invoke(jar: Jar): String = jar.id
}
