/*
 * Shared statement that writes placeholder 1 into jarType for the row whose id equals placeholder
 * 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateJarTypeQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET jarType=? WHERE id=?"
}
