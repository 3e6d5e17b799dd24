package app.usecases

/**
 * Bundles the use cases; addAction fills in a missing date.
 */
data class JarsUseCases(
    val getJamJars: GetJamJars,
    val addJar: AddJar,
    val getStats: GetStats,
    val addAction: EntryDateUseCase,
)
