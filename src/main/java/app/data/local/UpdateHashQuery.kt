/*
 * Shared statement that sets the hash column from placeholder 1 on the row whose id is at
 * placeholder 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateHashQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET hash=? WHERE id=?"
}
