/*
 * Shared statement that stores the encoded theme text from placeholder 1 in the row whose id is at
 * placeholder 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateThemeQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET jarTheme=? WHERE id=?"
}
