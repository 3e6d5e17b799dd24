/*
 * Shared statement that clears the shared flag on every Jar row and takes no parameters.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class ResetSharedQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET shared=0"
}
