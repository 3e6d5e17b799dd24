package app.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Represents a shared database statement, that can be lazily acquired and released.
 */
abstract class SharedSqliteStatement(val database: RoomDatabase) {

    /**
     * Compiled on first use only; after that every acquire that wins the inUse flag gets this same
     * instance.
     */
    val statement: SupportSQLiteStatement by lazy {
        createStatement()
    }

    val inUse = AtomicBoolean(false)

    /**
     * Create legal sql string.
     */
    abstract fun createSql(): String

    /**
     * Get a statement for the implemented query. It may be newly acquired or reused.
     *
     * @return A statement ready to be bound and executed.
     */
    fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        // Only one caller at a time holds the shared statement; callers arriving while it is taken
        // each get a freshly compiled statement instead.
        return if (inUse.compareAndSet(false, true)) {
            statement
        } else {
            createStatement()
        }
    }

    fun createStatement(): SupportSQLiteStatement {
        val sql = createSql()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(sql)
    }

    /**
     * Release a statement after use; frees the shared statement when it is the one given.
     *
     * @param statement acquired from [acquire]
     */
    fun release(statement: SupportSQLiteStatement) {
        // Identity check, so only the shared statement clears inUse; release does nothing with the
        // extra statements.
        if (statement === this.statement) {
            inUse.set(false)
        }
    }
}
