/*
 * Adapts three local stores to the JarRepository interface: jar rows go to JarDao, action records
 * to JarSummaryDao, and pending actions to AppSettingsRepository. Most methods forward a single
 * call and return its result or flow unchanged. The exceptions are the pending-action writes,
 * which switch to the IO dispatcher, the pending list, which drops null emissions, and
 * applyShareResponse, which acts only on a true response.
 */
package data.repository

import app.data.local.AppSettingsRepository
import app.data.local.JarDao
import app.data.local.JarSummaryDao
import app.models.JarType
import app.models.Jar
import app.models.JarAction
import app.theme.JarTheme
import app.models.PendingAction
import domain.repository.JarRepository
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * Holds no state beyond the three injected stores, so each call goes straight through to one of
 * them.
 */
class JamJarRepositoryImpl(
    private val jamJarDao: JarDao,
    private val actionDao: JarSummaryDao,
    private val pendingDao: AppSettingsRepository
) : JarRepository {
    override suspend fun getJar(id: String): Jar? {
        return jamJarDao.findById(id)
    }

    override fun getArchivedJars(): Flow<List<Jar>> {
        return jamJarDao.observeArchivedJars()
    }

    override suspend fun updateTheme(theme: JarTheme, id: String) {
        return jamJarDao.updateTheme(theme, id)
    }

    override suspend fun updateJarType(type: JarType, id: String) {
        return jamJarDao.updateJarType(type, id)
    }

    override suspend fun deleteJar(jar: Jar) {
        return jamJarDao.deleteJar(jar)
    }

    override suspend fun unshareAll() {
        return jamJarDao.unshareAll()
    }

    override suspend fun insertAction(action: JarAction) {
        return actionDao.upsertJarRecord(action)
    }

    override fun getJarsWithActions(): Flow<Map<Jar, List<JarAction>>> {
        return actionDao.observeJarSummaries()
    }

    /**
     * The DAO's write blocks, so it runs on the IO dispatcher.
     */
    override suspend fun addPending(pendingAction: PendingAction) = withContext(Dispatchers.IO) {
        pendingDao.insert(pendingAction)
    }

    override fun getPendingActions(): Flow<List<PendingAction>> {
        // filterNotNull skips any null the settings store emits instead of turning it into an
        // empty list, so collectors only receive non-null lists.
        return pendingDao.observeAll().filterNotNull()
    }

    /**
     * Blocking like the other pending-action writes, so it runs on the IO dispatcher too.
     */
    override suspend fun deletePending(id: String) = withContext(Dispatchers.IO) {
        pendingDao.delete(id)
    }

    override suspend fun unarchive(id: String) {
        return jamJarDao.unarchiveJar(id)
    }

    override suspend fun archive(id: String) {
        return jamJarDao.archiveJar(id)
    }

    override fun getJars(): Flow<List<Jar>> {
        return jamJarDao.observeActiveJars()
    }

    override suspend fun insertJar(jar: Jar) {
        return jamJarDao.replaceJar(jar)
    }

    override suspend fun updateName(name: String, id: String) {
        // The DAO takes the id before the name, so the arguments are passed in the reverse of this
        // method's order.
        return jamJarDao.updateName(id, name)
    }

    override suspend fun updateHash(hash: String, id: String) {
        // Same reversed order as updateName: id first, then hash.
        return jamJarDao.updateHash(id, hash)
    }

    override suspend fun updateToken(oldId: String, newId: String) {
        // Changes only the jar's own id; action records under oldId are moved separately by
        // syncToken, which uses the same old-then-new order.
        return jamJarDao.updateId(oldId, newId)
    }

    override suspend fun updateGoal(goal: Double, id: String) {
        return jamJarDao.updateGoalAmount(goal, id)
    }

    override suspend fun setShared(shared: Boolean, id: String) {
        return jamJarDao.updateShared(shared, id)
    }

    override suspend fun applyShareResponse(response: Boolean, id: String) {
        // A true response marks the jar shared; false leaves the flag as it is, so this never
        // unshares a jar.
        if (response) setShared(true, id)
    }

    override suspend fun updateAmount(amount: Double, id: String) {
        return jamJarDao.updateAmountAllocated(amount, id)
    }

    override suspend fun updateDeadline(deadline: LocalDate?, id: String) {
        return jamJarDao.updateDeadline(deadline, id)
    }

    /**
     * Only the summary DAO is called, so the jar row itself stays until deleteJar.
     */
    override suspend fun deleteActions(jarId: String) {
        return actionDao.deleteByJarId(jarId)
    }

    override suspend fun updateNote(note: String?, id: String) {
        // The DAO takes the id before the note.
        return jamJarDao.updateNote(id, note)
    }

    override suspend fun syncToken(oldId: String, newId: String) {
        return actionDao.reassignJar(oldId, newId)
    }
}
