/*
 * Runs the prepared PendingAction query against the DAO's database and turns each row into a
 * PendingAction, decoding shareRequest from the JSON written by the insert adapter. Room's flow
 * calls call() again on each table change. The same statement is reused across calls and released
 * only when this object is finalized.
 */
package app.data.local

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.generalinfo.ShareRequest
import app.models.PendingAction
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.concurrent.Callable

internal class PendingActionsQuery(
    val pendingActionDaoImpl: PendingActionDaoImpl,
    private val statement: RoomSQLiteQuery,
) : Callable<List<PendingAction>> {
    override fun call(): List<PendingAction> {
        val _cursor =
            query(
                pendingActionDaoImpl.__db,
                statement,
                false,
                null,
            )
        try {
            // Columns are located by name once per call, so the physical column order in the table
            // does not matter.
            val cursorIndexOfShareRequest = getColumnIndexOrThrow(_cursor, "shareRequest")
            val cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            // The list is presized to the row count, so it does not grow during the loop.
            val list = ArrayList<PendingAction>(_cursor.count)
            while (_cursor.moveToNext()) {
                val item: PendingAction
                val tmpShareRequest: ShareRequest
                val _tmp: String?
                if (_cursor.isNull(cursorIndexOfShareRequest)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(cursorIndexOfShareRequest)
                }
                // A NULL column throws at the non-null assertion, and malformed JSON throws from
                // decodeFromString. Either error aborts the whole list.
                tmpShareRequest = Json.decodeFromString(_tmp!!)
                val tmpId: String?
                if (_cursor.isNull(cursorIndexOfId)) {
                    tmpId = null
                } else {
                    tmpId = _cursor.getString(cursorIndexOfId)
                }
                item =
                    PendingAction(
                        shareRequest = tmpShareRequest,
                        id = tmpId!!,
                    )
                list.add(item)
            }
            val _result = list
            return _result
        } finally {
            // The cursor is closed even when decoding throws partway through.
            _cursor.close()
        }
    }

    /**
     * Returns the pooled statement only when the garbage collector finalizes this object, because
     * each call() reuses the statement.
     */
    protected fun finalize() {
        statement.release()
    }
}
