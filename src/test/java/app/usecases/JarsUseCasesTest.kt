/*
 * Exercises JarsUseCases on a real JamJarRepositoryImpl backed by an in-memory Room database, with
 * a new database for each test instance. The jar and action helpers build fixtures with fixed ids.
 * Tests write either straight through the repository or through the use cases, then read back the
 * first value of the repository and use-case flows. The tests cover list sorting, AddJar's
 * validation and its error strings, GetStats' running totals, and how a missing action date is
 * filled in.
 */
package app.usecases

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.models.Jar
import app.models.JarAction
import app.models.JarParamsError
import app.models.JarType
import app.models.OrderType
import app.models.Sort
import app.models.TransactionType
import app.theme.JarTheme
import com.drateren.jamjars.R
import com.drateren.jamjars.data.data_source.JarDatabase
import data.repository.JamJarRepositoryImpl
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JarsUseCasesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The database lives only in memory, and JUnit builds a new instance per test, so every test
     * starts with no jars and no actions.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, JarDatabase::class.java).build()
    private val repo = JamJarRepositoryImpl(db.jarDao(), db.transactionDao(), db.pendingDao())
    /**
     * AddJar gets the Application, and the validation test compares its errors with the texts of
     * app.getString for the same resources.
     */
    private val useCases = JarsUseCases(GetJamJars(repo), AddJar(repo, app), GetStats(repo), EntryDateUseCase(repo))

    private fun jar(id: String, name: String = "Trip", amount: Double = 10.0, goal: Double = 100.0) =
        Jar(name = name, amountAllocated = amount, goalAmount = goal, jarTheme = JarTheme(), id = id)

    /**
     * A null day leaves the date null; otherwise the action is dated noon on that day of one fixed
     * month. The actionId joins type, amount and day, so each call below gets its own id.
     */
    private fun action(type: TransactionType, amount: Double, day: Int?) = JarAction(
        type, amount, day?.let { LocalDateTime.of(2026, 1, it, 12, 0) }, "a", actionId = "$type$amount$day",
    )

    @After
    fun close() = db.close()

    @Test
    fun jarsAreSortedByEachFieldInEachDirection() = runBlocking {
        // Name, amount, goal and what is left (goal - amount) each give another order.
        repo.insertJar(jar("A", "apple", amount = 30.0, goal = 40.0))
        repo.insertJar(jar("B", "Banana", amount = 10.0, goal = 35.0))
        repo.insertJar(jar("C", "cherry", amount = 20.0, goal = 25.0))
        // Amounts 30, 10, 20 give BCA and goals 40, 35, 25 give CBA. Remaining is A 10, B 25, C 5,
        // which gives CAB. Name order puts "apple" before "Banana", so the name sort ignores case;
        // plain string order would put B first.
        val ascending = mapOf<(OrderType) -> Sort, String>(
            { t: OrderType -> Sort.Name(t) } to "ABC",
            { t: OrderType -> Sort.Amount(t) } to "BCA",
            { t: OrderType -> Sort.Goal(t) } to "CBA",
            { t: OrderType -> Sort.Remaining(t) } to "CAB",
        )
        for ((sort, ids) in ascending) {
            val up = useCases.getJamJars(jarOrder = sort(OrderType.Ascending)).first()
            val down = useCases.getJamJars(jarOrder = sort(OrderType.Descending)).first()
            assertEquals(ids, up.joinToString("") { it.id })
            // Descending must be the exact reverse of ascending, which holds because no two jars
            // tie on any field.
            assertEquals(ids.reversed(), down.joinToString("") { it.id })
        }
    }

    @Test
    fun addJarRejectsEachInvalidJarAndSavesAValidOne() = runBlocking {
        val debt = jar("d", amount = 10.0, goal = 50.0).copy(jarType = JarType.DEBT)
        // Each entry breaks one rule: a blank name, 26 characters, a NaN saved amount, an infinite
        // debt payment, a debt with nothing owed, a negative goal, 60 paid on a debt of 50, and a
        // deadline of yesterday.
        val invalid = mapOf(
            jar("1", name = "  ") to R.string.blank_name_error,
            jar("2", name = "x".repeat(26)) to R.string.long_name_error,
            jar("3", amount = Double.NaN) to R.string.invalid_allocated_savings,
            debt.copy(amountAllocated = Double.POSITIVE_INFINITY) to R.string.invalid_allocated_debt,
            debt.copy(goalAmount = 0.0) to R.string.no_owed_debt,
            jar("4", goal = -1.0) to R.string.negative_goal,
            debt.copy(amountAllocated = 60.0) to R.string.paid_more_than_owed,
            jar("5").copy(deadline = LocalDate.now().minusDays(1)) to R.string.invalid_deadline,
        )
        for ((bad, message) in invalid) {
            assertEquals(JarParamsError.Error(app.getString(message)), useCases.addJar(bad))
        }
        // None of the rejected jars may have been stored.
        assertEquals(emptyList<Jar>(), repo.getJars().first())

        // The limits themselves pass: 25 characters, a debt paid off exactly, a deadline today.
        val valid = debt.copy(name = "x".repeat(25), amountAllocated = 50.0, deadline = LocalDate.now())
        assertEquals(JarParamsError.None, useCases.addJar(valid))
        // The stored jar reads back equal to the one passed in, so AddJar saves it unchanged.
        assertEquals(listOf(valid), repo.getJars().first())
    }

    @Test
    fun statsGiveTheRunningTotalPerDay() = runBlocking {
        repo.insertJar(jar("a"))
        useCases.addAction(action(TransactionType.DEPOSIT, 10.0, 1))
        useCases.addAction(action(TransactionType.WITHDRAWAL, 3.0, 1))
        useCases.addAction(action(TransactionType.TRANSFER, -2.0, 3))
        useCases.addAction(action(TransactionType.TRANSFER, 5.0, 4))

        // One jar gives one map entry, whose value is a list of (date, running total) pairs.
        val series = useCases.getStats().first().values.single()
        // Day 1 gives 10 - 3 = 7. Day 2 has no action but still appears with 7. Day 3 adds the
        // signed transfer of -2 for 5, and day 4 adds 5 for 10. Withdrawals subtract their
        // positive amount, transfers add their signed amount, and the jar's own amountAllocated is
        // not part of the total.
        assertEquals(listOf(7.0, 7.0, 5.0, 10.0), series.map { it.second })
        assertEquals((1..4).map { LocalDate.of(2026, 1, it) }, series.map { it.first })
    }

    @Test
    fun anActionWithoutDateIsDatedNow() = runBlocking {
        repo.insertJar(jar("a"))
        useCases.addAction(action(TransactionType.DEPOSIT, 1.0, null))
        val stored = repo.getJarsWithActions().first().values.single().single()
        // Only the date part is compared, because the time filled in is not fixed.
        assertEquals(LocalDate.now(), stored.date!!.toLocalDate())
    }
}
