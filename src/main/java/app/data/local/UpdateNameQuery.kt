/*
 * Shared statement that sets name from placeholder 1 on the row whose id equals placeholder 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateNameQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET name=? WHERE id=?"
}
