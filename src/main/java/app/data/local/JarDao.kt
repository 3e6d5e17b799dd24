package app.data.local

import app.models.Jar
import app.models.JarType
import app.theme.JarTheme
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Jar storage. Every single-field update picks its row by the id argument.
 */
interface JarDao {

    /** Archived jars (isArchived = 1). */
    fun observeArchivedJars(): Flow<List<Jar>>

    /** Jars not archived (isArchived = 0). */
    fun observeActiveJars(): Flow<List<Jar>>

    /**
     * Backed by a single-row read that yields null when no row matches.
     */
    suspend fun findById(hash: String?): Jar?

    /** INSERT OR REPLACE of the whole row. */
    suspend fun replaceJar(jar: Jar)

    /** Deletes the row with the jar's id. */
    suspend fun deleteJar(jar: Jar)

    suspend fun updateJarType(jarType: JarType?, id: String?)

    /** Gives the jar with id a new id. */
    suspend fun updateId(id: String?, group: String?)

    suspend fun updateTheme(theme: JarTheme, id: String?)

    suspend fun updateName(id: String?, name: String?)

    /**
     * Doubles are always bound, so neither amount nor goal can be written as NULL.
     */
    suspend fun updateAmountAllocated(amount: Double, id: String?)

    suspend fun updateGoalAmount(goalAmount: Double, id: String?)

    /**
     * Stored as an epoch-day number; null clears the column.
     */
    suspend fun updateDeadline(deadline: LocalDate?, id: String?)

    suspend fun updateHash(id: String?, hash: String)

    /**
     * Writes the shared flag, read back as true for any non-zero stored integer.
     */
    suspend fun updateShared(pinned: Boolean, id: String?)

    suspend fun updateNote(id: String?, note: String?)

    /** Sets isArchived = 0. */
    suspend fun unarchiveJar(id: String?)

    /** Sets shared = 0 on every jar. */
    suspend fun unshareAll()

    /** Sets isArchived = 1. */
    suspend fun archiveJar(id: String?)

}
