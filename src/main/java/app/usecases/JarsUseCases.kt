package app.usecases

/**
 * Bundles the use cases; addAction fills in a missing date.
 */
data class JarsUseCases(
    val getJamJars: GetJamJars,
    val addJar: AddJar,
    val getStats: GetStats,
    val addAction: EntryDateUseCase,
) {
    // Other names the callers use for the same use cases.
    val observeJars get() = getJamJars
    val statsUseCase get() = getStats
    val entryDate get() = addAction
    val entryDateUseCase get() = addAction
}
