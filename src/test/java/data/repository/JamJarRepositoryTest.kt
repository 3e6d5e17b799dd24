/*
 * Exercises the jar repository against an in-memory Room database, with a fresh database for each
 * test because JUnit builds a new instance of the class per test method. Each test writes through
 * the repository and reads back either from its flows, taking only the first emission, or from its
 * direct getters, so the assertions check the DAOs and the repository's mapping together. The last
 * test works differently: it writes a version 1 SQLite file by hand, then opens it through the six
 * migrations up to version 7.
 */
package data.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.local.DatabaseMigrations
import app.generalinfo.ShareRequest
import app.models.Jar
import app.models.JarAction
import app.models.JarType
import app.models.PendingAction
import app.models.TransactionType
import app.theme.JarTheme
import androidx.compose.ui.graphics.Color
import com.drateren.jamjars.data.data_source.JarDatabase
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JamJarRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, JarDatabase::class.java).build()
    /**
     * The three DAOs come from the same database, so jars, actions and pending actions written in
     * one test are all visible to that test's reads.
     */
    private val repo = JamJarRepositoryImpl(db.jarDao(), db.transactionDao(), db.pendingDao())

    /**
     * The goal and deadline are fixed, so two calls with the same arguments give equal jars; the
     * assertions on getJar and the map lookups by jar("a") depend on this equality.
     */
    private fun jar(id: String, name: String = "Trip", amount: Double = 10.0) = Jar(
        name = name, amountAllocated = amount, goalAmount = 100.0, deadline = LocalDate.of(2030, 5, 1),
        jarTheme = JarTheme(), id = id,
    )

    /**
     * Every action is a deposit at noon on the given January day, so the day argument alone sets
     * the order of the actions in time.
     */
    private fun action(id: String, jarId: String, amount: Double, day: Int) = JarAction(
        TransactionType.DEPOSIT, amount, LocalDateTime.of(2026, 1, day, 12, 0), jarId, actionId = id,
    )

    /**
     * Closing releases the in-memory database, which is lost once closed, so nothing carries into
     * the next test.
     */
    @After
    fun close() = db.close()

    @Test
    fun savedJarIsActiveUntilArchived() = runBlocking {
        repo.insertJar(jar("a"))
        assertEquals(listOf("a"), repo.getJars().first().map { it.id })
        assertTrue(repo.getArchivedJars().first().isEmpty())

        repo.archive("a")
        assertTrue(repo.getJars().first().isEmpty())
        assertEquals(listOf("a"), repo.getArchivedJars().first().map { it.id })

        repo.unarchive("a")
        assertEquals(listOf("a"), repo.getJars().first().map { it.id })
        assertTrue(repo.getArchivedJars().first().isEmpty())
    }

    @Test
    fun eachUpdateChangesOnlyThatJar() = runBlocking {
        repo.insertJar(jar("a"))
        repo.insertJar(jar("b"))
        val theme = JarTheme(Color.Red, Color.Green, Color.Blue, Color.Black)
        repo.updateName("Car", "a")
        repo.updateNote("for the car", "a")
        repo.updateHash("h1", "a")
        repo.updateAmount(55.5, "a")
        repo.updateGoal(500.0, "a")
        repo.updateDeadline(null, "a")
        repo.updateTheme(theme, "a")
        repo.updateJarType(JarType.DEBT, "a")
        repo.setShared(true, "a")

        assertEquals(
            jar("a").copy(name = "Car", note = "for the car", hash = "h1", amountAllocated = 55.5, goalAmount = 500.0,
                deadline = null, jarTheme = theme, jarType = JarType.DEBT, shared = true),
            repo.getJar("a"),
        )
        // Jar b still equals a freshly built jar("b"), which shows that none of the nine updates
        // to "a" touched it.
        assertEquals(jar("b"), repo.getJar("b"))

        repo.unshareAll()
        assertEquals(false, repo.getJar("a")!!.shared)
        repo.deleteJar(jar("b"))
        assertNull(repo.getJar("b"))
    }

    @Test
    fun actionsComeGroupedByJarAndFollowANewId() = runBlocking {
        repo.insertJar(jar("a"))
        repo.insertJar(jar("b", name = "Bike"))
        repo.insertAction(action("1", "a", 5.0, 1))
        repo.insertAction(action("2", "b", 7.0, 2))
        repo.insertAction(action("3", "a", 9.0, 3))

        val grouped = repo.getJarsWithActions().first()
        // Jar a's actions come newest first: the deposits on days 3 and 1 give ids "3" then "1".
        assertEquals(listOf("3", "1"), grouped.getValue(jar("a")).map { it.actionId })
        assertEquals(listOf("2"), grouped.getValue(jar("b", name = "Bike")).map { it.actionId })
        // The deadline read back from the map key equals the one jar() wrote.
        assertEquals(LocalDate.of(2030, 5, 1), grouped.keys.first().deadline)

        repo.updateToken("a", "c")
        repo.syncToken("a", "c")
        repo.deleteActions("b")
        val moved = repo.getJarsWithActions().first()
        // After these three calls, jar a appears under id "c" and still has both of its actions.
        // Jar b is no longer a key once its actions are deleted.
        assertEquals(listOf("c"), moved.keys.map { it.id })
        assertEquals(listOf("3", "1"), moved.values.single().map { it.actionId })
    }

    @Test
    fun pendingQueueAddsListsAndDeletes() = runBlocking {
        val request = ShareRequest.NameChangeRequestDto("user", "a", "Car")
        repo.addPending(PendingAction(request, "p1"))
        repo.addPending(PendingAction(ShareRequest.DeleteJarRequestDto("user", "b"), "p2"))
        // Pending actions come back in the order they were added, and their request payloads
        // compare equal to the originals.
        assertEquals(listOf(PendingAction(request, "p1"), PendingAction(ShareRequest.DeleteJarRequestDto("user", "b"), "p2")),
            repo.getPendingActions().first())

        repo.deletePending("p2")
        assertEquals(listOf("p1"), repo.getPendingActions().first().map { it.id })
    }

    @Test
    fun versionOneDatabaseMigratesToSevenWithItsRows() = runBlocking {
        // The parent folder is created first so that opening the file can succeed.
        val file = context.getDatabasePath("old.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE Jar (name TEXT NOT NULL, amountAllocated REAL NOT NULL, goalAmount REAL NOT NULL, deadline INTEGER, jarTheme TEXT NOT NULL, note TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT)")
            it.execSQL("CREATE TABLE JarAction (actionType TEXT NOT NULL, amount REAL NOT NULL, date INTEGER, jarId INTEGER NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT)")
            it.execSQL("INSERT INTO Jar VALUES ('Old', 3.0, 30.0, 20000, '#FFFF0000;#FF00FF00;#FF0000FF;#FF000000', 'kept', 1)")
            it.execSQL("INSERT INTO JarAction VALUES ('DEPOSIT', 3.0, 1700000000, 1, 1)")
            // Marking the file as version 1 makes Room run every migration from 1 to 7 when it
            // opens the file.
            it.version = 1
        }
        val migrated = Room.databaseBuilder(context, JarDatabase::class.java, "old.db").addMigrations(
            DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4,
            DatabaseMigrations.MIGRATION_4_5, DatabaseMigrations.MIGRATION_5_6, DatabaseMigrations.MIGRATION_6_7,
        ).build()
        try {
            val old = JamJarRepositoryImpl(migrated.jarDao(), migrated.transactionDao(), migrated.pendingDao())
            val (jar, actions) = old.getJarsWithActions().first().entries.single()
            assertEquals("Old", jar.name)
            assertEquals("kept", jar.note)
            // The integer 20000 in the old deadline column reads back as epoch day 20000.
            assertEquals(LocalDate.ofEpochDay(20000), jar.deadline)
            assertEquals(Color.Red, jar.jarTheme.primary)
            // A row written before jar types existed comes back as SAVINGS.
            assertEquals(JarType.SAVINGS, jar.jarType)
            // The action still points at its jar after the migrations, even though the jar id is
            // now a String where version 1 stored integers.
            assertEquals(jar.id, actions.single().jarId)
            assertEquals(3.0, actions.single().amount, 0.0)
        } finally {
            migrated.close()
        }
    }
}
