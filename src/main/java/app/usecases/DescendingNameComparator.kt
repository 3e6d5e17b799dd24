/*
 * Sorts jars by name from Z to A, ignoring case, by swapping the compared operands.
 */
package app.usecases

import app.models.Jar

class DescendingNameComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        jar1.name.lowercase().compareTo(jar0.name.lowercase())
}
