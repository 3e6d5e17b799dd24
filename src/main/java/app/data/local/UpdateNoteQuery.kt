/*
 * Shared statement that replaces the note with placeholder 1 on the row whose id matches
 * placeholder 2.
 */
package app.data.local

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateNoteQuery(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String = "UPDATE Jar SET note=? WHERE id=?"
}
