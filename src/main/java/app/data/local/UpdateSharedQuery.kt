/*
 * Shared statement that writes placeholder 1 into shared for the row matching the id at
 * placeholder 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateSharedQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET shared=? WHERE id=?"
}
