/*
 * Shared statement that sets isArchived to 0 for the jar whose id is bound at placeholder 1.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UnarchiveQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET isArchived=0 WHERE id=?"
}
