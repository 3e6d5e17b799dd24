/*
 * Lets a Kotlin lambda be passed wherever a Java Predicate is expected.
 */
package app.settings

import java.util.function.Predicate

class PredicateAdapter<T>(private val predicate: (T) -> Boolean) : Predicate<T> {

  override fun test(t: T): Boolean = predicate(t)
}
