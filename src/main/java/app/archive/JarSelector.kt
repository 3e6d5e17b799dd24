/*
 * Function object that maps a Jar to its id, returned as Any?.
 */
package app.archive

import app.models.Jar

object JarSelector : (Jar) -> Any? {
    override fun invoke(jar: Jar): Any? = jar.id
}
