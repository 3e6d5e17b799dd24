package app.usecases

import domain.repository.JarRepository

/**
 * For each jar, its running total on every day from its first action to its last.
 */
class GetStats(val repository: JarRepository) {
    operator fun invoke() = GetStatsTheFlow(this)

    fun getStats() = invoke()
}
