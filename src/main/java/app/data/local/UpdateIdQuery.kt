/*
 * Shared statement that renames a row's id: placeholder 1 is the new id and placeholder 2 is the
 * current one.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateIdQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET id=? WHERE id=?"
}
