/*
 * Supplies the DELETE statement for a Jar. Only the jar's id is bound, and it selects the row to
 * remove.
 */
package app.data.local

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.models.Jar

internal class JarDeleteAdapter(
    __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Jar>(__db) {
  protected override fun createQuery(): String = "DELETE FROM `Jar` WHERE `id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, `value`: Jar) {
    // A null id binds NULL, and id = NULL matches no row, so nothing is deleted.
    if (value.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, value.id)
    }
  }
}
