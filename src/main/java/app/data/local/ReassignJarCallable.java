/*
 * Moves every action from one jar id to another with a single UPDATE inside a transaction, run by
 * the DAO's reassignJar through CoroutinesRoom. The shared statement is acquired and bound,
 * executed, and released in the finally block whether or not the update succeeds.
 */
package app.data.local;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ReassignJarCallable implements Callable<Unit> {
    public final String newJarId;
    public final String oldJarId;
    public final JarActionDaoImpl dao;


    @Override
    public Unit call() {
        // Parameter 1 is the SET value and parameter 2 the WHERE value, so a null old id matches
        // no rows.
        final SupportSQLiteStatement _stmt = dao.reassignJarStatement.acquire();
        int _argIndex = 1;
        if (newJarId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newJarId);
        }
        _argIndex = 2;
        if (oldJarId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldJarId);
        }
        dao.database.beginTransaction();
        try {
         _stmt.executeUpdateDelete();
         dao.database.setTransactionSuccessful();
         return Unit.INSTANCE;
        } finally {
         dao.database.endTransaction();
         // Releasing after the transaction ends returns the shared statement even when the update
         // throws.
         dao.reassignJarStatement.release(_stmt);
        }
    }

    public ReassignJarCallable(JarActionDaoImpl dao, String newJarId, String oldJarId) {
        this.dao = dao;
        this.newJarId = newJarId;
        this.oldJarId = oldJarId;
    }
}
