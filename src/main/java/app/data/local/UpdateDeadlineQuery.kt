/*
 * Shared statement that stores placeholder 1 as the deadline of the jar matched by the id at
 * placeholder 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateDeadlineQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET deadline=? WHERE id=?"
}
