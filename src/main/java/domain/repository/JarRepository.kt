package domain.repository

import app.models.Jar
import app.models.JarAction
import app.models.JarType
import app.models.PendingAction
import app.theme.JarTheme
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * The jars, their actions and the queue of server requests not sent yet. Single-field updates take
 * the new value first, then the jar's id.
 */
interface JarRepository {
    suspend fun getJar(id: String): Jar?

    /** Jars not archived. */
    fun getJars(): Flow<List<Jar>>

    fun getArchivedJars(): Flow<List<Jar>>

    suspend fun insertJar(jar: Jar)

    suspend fun deleteJar(jar: Jar)

    suspend fun archive(id: String)

    suspend fun unarchive(id: String)

    /** Marks every jar as not shared. */
    suspend fun unshareAll()

    suspend fun setShared(shared: Boolean, id: String)

    /** The server's answer to a backup: an accepted jar is shared from now on. */
    suspend fun applyShareResponse(response: Boolean, id: String)

    /** Gives a jar a new id. */
    suspend fun updateToken(oldId: String, newId: String)

    /** Moves a jar's actions to its new id. */
    suspend fun syncToken(oldId: String, newId: String)

    suspend fun updateName(name: String, id: String)

    suspend fun updateNote(note: String?, id: String)

    suspend fun updateHash(hash: String, id: String)

    suspend fun updateAmount(amount: Double, id: String)

    suspend fun updateGoal(goal: Double, id: String)

    suspend fun updateDeadline(deadline: LocalDate?, id: String)

    suspend fun updateTheme(theme: JarTheme, id: String)

    suspend fun updateJarType(type: JarType, id: String)

    suspend fun insertAction(action: JarAction)

    suspend fun deleteActions(jarId: String)

    /** Each jar with its actions, newest first. */
    fun getJarsWithActions(): Flow<Map<Jar, List<JarAction>>>

    suspend fun addPending(pendingAction: PendingAction)

    fun getPendingActions(): Flow<List<PendingAction>>

    suspend fun deletePending(id: String)
}
