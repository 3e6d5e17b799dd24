package app.usecases

import app.models.Sort
import domain.repository.JarRepository

/**
 * The active jars, sorted by jarOrder on every change.
 */
class GetJamJars(val repository: JarRepository) {
    operator fun invoke(jarOrder: Sort) = SortedJamJarsFlow(repository.getJars(), jarOrder)
}
