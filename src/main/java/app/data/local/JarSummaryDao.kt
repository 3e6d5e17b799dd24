package app.data.local

import app.models.Jar
import app.models.JarAction
import kotlinx.coroutines.flow.Flow

/**
 * Jar actions; single-record writes and deletes pick their rows by jar id.
 */
interface JarSummaryDao {

    fun observeJarSummaries(): Flow<Map<Jar, List<JarAction>>>

    suspend fun upsertJarRecord(action: JarAction)

    /** Moves every action of the jar oldJarId to newJarId. */
    suspend fun reassignJar(oldJarId: String, newJarId: String)

    /** Deletes every action of the jar. */
    suspend fun deleteByJarId(jarId: String)

}
