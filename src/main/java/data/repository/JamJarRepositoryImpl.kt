package data.repository

import app.data.local.AppSettingsRepository
import app.data.local.JarDao
import app.data.local.JarSummaryDao
import app.feature.JarType
import app.models.Jar
import app.models.JarAction
import app.models.JarTheme
import app.models.PendingAction
import domain.repository.JarRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Each method forwards to exactly one call on one of the three injected sources and adds no
 * checks, so behaviour on a missing name, a duplicate or a failure is whatever that source does.
 */
class JamJarRepositoryImpl(
    private val jamJarDao: JarDao,
    private val actionDao: JarSummaryDao,
    private val pendingDao: AppSettingsRepository
) : JarRepository {
    override suspend fun getJamJarByName(name: String): Jar? {
        return jamJarDao.findByHash(name)
    }

    /**
     * The returned flow is the DAO's own, so emission timing and threading come from the DAO.
     */
    override fun observeJamJars(): Flow<List<Jar>> {
        return jamJarDao.observeAllJars()
    }

    override suspend fun insertJamJar(theme: JarTheme, jarName: String) {
        return jamJarDao.updateTheme(theme, jarName)
    }

    override suspend fun updateJamJar(type: JarType, jarName: String) {
        return jamJarDao.updateJarType(type, jarName)
    }

    override suspend fun deleteJamJar(jar: Jar) {
        return jamJarDao.updateJar(jar)
    }

    override suspend fun deleteAllJamJars() {
        return jamJarDao.clearAll()
    }

    override suspend fun insertAction(action: JarAction) {
        return actionDao.upsertJarRecord(action)
    }

    /**
     * Keys are Jar values, so grouping depends on Jar's equals and hashCode.
     */
    override fun observeActionsByDay(): Flow<Map<Jar, List<JarAction>>> {
        return actionDao.observeJarSummaries()
    }

    /**
     * Not suspend, unlike most writes here, so the write call runs on the caller's thread.
     */
    override fun insertPending(pendingAction: PendingAction) {
        pendingDao.saveProfile(pendingAction)
    }

    override fun observePendingTransactions(): Flow<List<PendingAction>> {
        return pendingDao.observeSettings()
    }

    /**
     * Not suspend, so it runs on the caller's thread like the other pending-action calls.
     */
    override fun deletePendingById(id: String) {
        pendingDao.saveTextSetting(id)
    }

    override suspend fun deleteActionsForJamJar(jarName: String) {
        return jamJarDao.archiveJar(jarName)
    }

    override suspend fun removeJamJar(jarName: String) {
        return jamJarDao.removeJar(jarName)
    }

    override fun observeAllJamJars(): Flow<List<Jar>> {
        return jamJarDao.observeArchivedJars()
    }

    override suspend fun archiveJamJar(jar: Jar) {
        return jamJarDao.replaceJar(jar)
    }

    override suspend fun renameJamJar(oldName: String, newName: String) {
        return jamJarDao.updateName(oldName, newName)
    }

    override suspend fun updateJamJarName(jarName: String, newName: String) {
        return jamJarDao.updateShared(jarName, newName)
    }

    override suspend fun updateJamJarNote(jarName: String, note: String) {
        return jamJarDao.updateGroup(jarName, note)
    }

    override suspend fun updateJamJarTarget(target: Double, jarName: String) {
        return jamJarDao.updateGoalAmount(target, jarName)
    }

    override suspend fun setJamJarFlag(pinned: Boolean, jarName: String) {
        return jamJarDao.updatePinned(pinned, jarName)
    }

    override suspend fun updateJamJarAmount(amount: Double, name: String) {
        return jamJarDao.updateAmountAllocated(amount, name)
    }

    override suspend fun updateJamJarDate(deadline: LocalDate, jarName: String) {
        return jamJarDao.updateDeadline(deadline, jarName)
    }

    override suspend fun deleteAction(id: String) {
        return actionDao.deleteByHash(id)
    }

    override suspend fun updateRecordTitle(id: String, title: String) {
        return jamJarDao.updateNote(id, title)
    }

    override suspend fun insertActionRecord(id: String, title: String) {
        return actionDao.updateSharedWith(id, title)
    }
}
