/*
 * Room data access for the PendingAction table. Inserts replace any row with the same id, deletes
 * go by id, and observeAll returns a Flow that is queried again whenever Room reports a change to
 * PendingAction. Writes block the calling thread, each inside its own transaction. Reads are
 * delegated to PendingActionsQuery, which decodes each row.
 */
package app.data.local

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.models.PendingAction
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class PendingActionDaoImpl(
    val __db: RoomDatabase,
) : AppSettingsRepository {
    /**
     * The insert adapter serialises shareRequest to JSON text before binding it.
     */
    private val __insertAdapterOfPendingAction = PendingActionInsertAdapter(__db)

    private val __deleteAdapterOfPendingAction = PendingActionDeleteAdapter(__db)

    override fun insert(actionRequests: PendingAction) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterOfPendingAction.insert(actionRequests)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun delete(setting: String?) {
        __db.assertNotSuspendingTransaction()
        // The statement comes from a shared pool and is released in the finally block so it can be
        // reused. Binding NULL makes the SQL compare id = NULL, which matches no row.
        val _stmt = __deleteAdapterOfPendingAction.acquire()
        var _argIndex = 1
        if (setting == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, setting)
        }
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __deleteAdapterOfPendingAction.release(_stmt)
        }
    }

    override fun observeAll(): Flow<List<PendingAction>?> {
        val _sql = "SELECT * FROM PendingAction"
        // This query has zero bind arguments. The statement is owned by PendingActionsQuery, which
        // releases it when finalized.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // false means the query does not run in a transaction. Invalidation of the listed table
        // triggers a fresh call of the Callable.
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf("PendingAction"),
            PendingActionsQuery(this, _statement),
        )
    }

    private class PendingActionInsertAdapter(
        db: RoomDatabase,
    ) : EntityInsertionAdapter<PendingAction>(db) {
        /**
         * OR REPLACE makes an insert with an existing id overwrite that row instead of failing.
         */
        override fun createQuery(): String = "INSERT OR REPLACE INTO `PendingAction` (`shareRequest`,`id`) VALUES (?,?)"

        override fun bind(
            statement: SupportSQLiteStatement,
            entity: PendingAction,
        ) {
            // shareRequest is stored as JSON text, which PendingActionsQuery decodes back with the
            // same Json instance.
            val _tmp: String? = Json.encodeToString(entity.shareRequest)
            if (_tmp == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, _tmp)
            }
            val _tmpId: String? = entity.id
            if (_tmpId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpId)
            }
        }
    }

    private class PendingActionDeleteAdapter(
        db: RoomDatabase,
    ) : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE from PendingAction WHERE id=?"
    }
}
