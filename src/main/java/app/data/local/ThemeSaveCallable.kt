/*
 * Saves a theme's four colours as one hex string through the DAO's reusable update statement,
 * inside a transaction.
 */
package app.data.local

import app.common.StringUtils
import java.util.concurrent.Callable

class ThemeSaveCallable(
    private val database: JarDaoImpl,
    private val theme: JarTheme,
    private val extra: String?
) : Callable<Unit> {
    override fun call() {
        val updateThemeQuery = database.updateThemeQuery
        val statement = updateThemeQuery.acquire()
        val str = ColorUtils.toHex(theme.primary)
        val str2 = ColorUtils.toHex(theme.secondary)
        val str3 = ColorUtils.toHex(theme.tertiary)
        val str4 = ColorUtils.toHex(theme.background)
        // The builder joins the first three hex values with ';'; the background is passed
        // separately, with ';', to StringUtils.join.
        val obj = StringUtils.join(
            StringBuilder().append(str).append(";").append(str2).append(";").append(str3),
            ";",
            str4
        )
        if (obj == null) statement.bindNull(1) else statement.bindString(1, obj)
        if (extra == null) statement.bindNull(2) else statement.bindString(2, extra)
        val roomDatabase = database.database
        roomDatabase.beginTransaction()
        try {
            statement.executeUpdateDelete()
            roomDatabase.setTransactionSuccessful()
        } finally {
            // Runs even if the update throws; without setTransactionSuccessful, the transaction
            // rolls back, and the statement is released for reuse.
            roomDatabase.endTransaction()
            updateThemeQuery.release(statement)
        }
    }
}
