/*
 * Sorts jars by name from A to Z, ignoring case.
 */
package app.usecases

import app.models.Jar

class AscendingNameComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        jar0.name.lowercase().compareTo(jar1.name.lowercase())
}
