/*
 * Shared statement that writes a new amountAllocated from placeholder 1 to the jar matched by the
 * id at placeholder 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateAmountAllocatedQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET amountAllocated=? WHERE id=?"
}
