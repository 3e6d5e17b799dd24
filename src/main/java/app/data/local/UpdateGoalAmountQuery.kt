/*
 * Shared statement that sets goalAmount from placeholder 1 on the row whose id matches placeholder
 * 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateGoalAmountQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET goalAmount=? WHERE id=?"
}
