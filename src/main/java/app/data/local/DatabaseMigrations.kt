/*
 * Room schema migrations for versions 1 through 7, with one Migration subclass per step and a
 * shared instance of each at the bottom. Only the 1-to-2 step moves data: it copies both tables
 * into new tables keyed by random UUID strings, and remaps each action's jar id through an
 * in-memory map. Every later step only adds columns or a table, and existing rows take the column
 * defaults.
 */
package app.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.UUID

object DatabaseMigrations {
    /**
     * Rebuilds Jar and JarAction with string (UUID) ids. Old numeric jar ids are mapped
     * to the new ones so that every action keeps pointing at its jar.
     */
    class Migration1To2 : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE `Jar_new` (`name` TEXT NOT NULL, `amountAllocated` REAL NOT NULL, `goalAmount` REAL NOT NULL, `deadline` INTEGER, `jarTheme` TEXT NOT NULL, `note` TEXT, `pinned` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `JarAction_new` (`actionType` TEXT NOT NULL, `amount` REAL NOT NULL, `date` INTEGER, `jarId` TEXT NOT NULL, `otherJarId` TEXT, `actionId` TEXT NOT NULL, PRIMARY KEY(`actionId`))")

            // Maps each old numeric jar id to its new UUID. It must hold every Jar row before
            // actions are copied, because each action looks up its jar here.
            val pMap = mutableMapOf<Long, String>()

            val jarCursor = db.query("SELECT * from Jar")
            while (jarCursor.moveToNext()) {
                val oldId = jarCursor.getLong(jarCursor.getColumnIndexOrThrow("id"))
                val id = UUID.randomUUID().toString()
                pMap[oldId] = id

                // These positional reads assume the old Jar columns are in the order name,
                // amountAllocated, goalAmount, deadline, jarTheme, note.
                val name = jarCursor.getString(0)
                val amountAllocated = jarCursor.getDouble(1)
                val goalAmount = jarCursor.getDouble(2)
                val deadline = if (jarCursor.isNull(3)) null else jarCursor.getInt(3)
                val jarTheme = jarCursor.getString(4)
                val note = jarCursor.getString(5)

                // pinned is written as the literal 0, so every migrated jar starts unpinned.
                db.execSQL(
                    "INSERT INTO `Jar_new` VALUES(?, ?, ?, ?, ?, ?, 0, ?)",
                    arrayOf<Any?>(name, amountAllocated, goalAmount, deadline, jarTheme, note, id),
                )
            }
            jarCursor.close()

            val actionCursor = db.query("SELECT * from JarAction")
            while (actionCursor.moveToNext()) {
                val oldJarId = actionCursor.getLong(actionCursor.getColumnIndexOrThrow("jarId"))
                val uuId = UUID.randomUUID().toString()
                val newJarId = pMap[oldJarId]

                val actionType = actionCursor.getString(0)
                val amount = actionCursor.getDouble(1)
                val date = actionCursor.getInt(2)

                // otherJarId is written as null for every copied action, and each action gets a
                // freshly generated actionId.
                db.execSQL(
                    "INSERT INTO `JarAction_new` VALUES" + "('$actionType', " + "$amount, " + "$date, " + "'$newJarId', " +
                        "null, " + "'$uuId')",
                )
            }
            actionCursor.close()

            // The old tables are dropped only after both copies finish. They must be gone before
            // the renames, or the target names would clash.
            db.execSQL("DROP TABLE Jar")
            db.execSQL("DROP TABLE JarAction")

            db.execSQL("ALTER TABLE Jar_new RENAME TO Jar")
            db.execSQL("ALTER TABLE JarAction_new RENAME TO JarAction")

            // The index is created after the rename so that it sits on the final JarAction table.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_JarAction_jarId` ON `JarAction` (`jarId`)")
        }
    }

    class Migration2To3 : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing jars get shared = 0, and hash stays NULL until it is set.
            db.execSQL("ALTER TABLE Jar ADD COLUMN `shared` INTEGER NOT NULL default 0")
            db.execSQL("CREATE TABLE IF NOT EXISTS `PendingAction` (`shareRequest` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("ALTER TABLE Jar ADD COLUMN `hash` TEXT")
        }
    }

    class Migration3To4 : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE Jar ADD COLUMN `isArchived` INTEGER NOT NULL default 0")
        }
    }

    class Migration4To5 : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE JarAction ADD COLUMN `note` TEXT")
        }
    }

    class Migration5To6 : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE JarAction ADD COLUMN `username` TEXT")
        }
    }

    class Migration6To7 : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing jars take the DEFAULT for jarType, and group is nullable with no default.
            db.execSQL("ALTER TABLE Jar ADD COLUMN `jarType` TEXT NOT NULL DEFAULT SAVINGS")
            db.execSQL("ALTER TABLE Jar ADD COLUMN `group` TEXT")
        }
    }

    /**
     * There is one shared instance per version step, and each takes its start and end version from
     * its Migration constructor.
     */
    val MIGRATION_1_2 = Migration1To2()
    val MIGRATION_2_3 = Migration2To3()
    val MIGRATION_3_4 = Migration3To4()
    val MIGRATION_4_5 = Migration4To5()
    val MIGRATION_5_6 = Migration5To6()
    val MIGRATION_6_7 = Migration6To7()
}
