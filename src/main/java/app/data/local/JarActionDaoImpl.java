/*
 * Implements the jar-action data access on top of Room: the constructor builds the insert adapter
 * and the shared delete and reassign statements once, against the given database. Each write
 * method hands a Callable to CoroutinesRoom.execute. That Callable opens a transaction, runs one
 * statement, marks the transaction successful and ends it in a finally block. observeJarSummaries
 * instead returns a Flow that re-runs JarWithActionsLoader whenever Room invalidates the JarAction
 * or jar table, so readers see every later write.
 */
package app.data.local;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.models.JarAction;
import app.models.TransactionType;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import kotlinx.coroutines.flow.Flow;

import java.util.concurrent.Callable;

public final class JarActionDaoImpl implements JarSummaryDao {
    public final RoomDatabase database;
    public final InsertActionAdapter actionInsertAdapter;
    public final DeleteActionsForJarStatement deleteActionsForJarStatement;
    public final ReassignJarStatement reassignJarStatement;

    public JarActionDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.actionInsertAdapter = new InsertActionAdapter( database);
        new DeleteActionAdapter( database);
        this.deleteActionsForJarStatement = new DeleteActionsForJarStatement( database);
        this.reassignJarStatement = new ReassignJarStatement( database);
    }

    @Override
    public Flow observeJarSummaries() {
        // The query takes no arguments and is handed to the loader, which owns it and releases it
        // only when the loader is finalized. Ordering by date descending puts actions newest first
        // within each jar's list.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"JarAction","jar"},  new JarWithActionsLoader( this,  RoomSQLiteQuery.acquire("SELECT * FROM JarAction JOIN jar ON JarAction.jarId = jar.id ORDER BY JarAction.date DESC", 0)));
    }

    @Override
    public Object upsertJarRecord(final JarAction action, final Continuation<? super Unit> $completion) {
        // The true flag marks the callable as transactional for Room; the explicit begin/end pair
        // inside is what actually wraps the insert.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                RoomDatabase appDatabase;
                appDatabase =database;
                appDatabase.beginTransaction();
                try {
                    // The statement is INSERT OR REPLACE, so a row that collides on a unique key
                    // is replaced rather than causing a failure.
                    actionInsertAdapter.insert(action);
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If the insert throws, setTransactionSuccessful is skipped and ending the
                    // transaction here rolls it back.
                    appDatabase.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object reassignJar(final String oldJarId, final String newJarId,  final Continuation<? super Unit> $completion) {
        // The callable takes the new id before the old one, matching the SET-then-WHERE order of
        // its parameters.
        return CoroutinesRoom.execute(this.database, true, new ReassignJarCallable( this, newJarId, oldJarId), $completion);
    }

    @Override
    public Object deleteByJarId(final String jarId, final Continuation<? super  Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                RoomDatabase appDatabase;
                // The compiled statement is reused across calls; it must be released in the
                // finally block below so the next call can acquire it.
                SupportSQLiteStatement sharedSQLiteStatementAcquire = deleteActionsForJarStatement.acquire();
                String str = jarId;
                // A null id binds NULL, and jarId = NULL matches no row in SQL, so nothing is
                // deleted in that case.
                if (str == null) {
                    sharedSQLiteStatementAcquire.bindNull(1);
                } else {
                    sharedSQLiteStatementAcquire.bindString(1, str);
                }
                appDatabase =database;
                appDatabase.beginTransaction();
                try {
                    sharedSQLiteStatementAcquire.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                    // Release comes after endTransaction, so the statement is returned even when
                    // the delete throws.
                    deleteActionsForJarStatement.release(sharedSQLiteStatementAcquire);
                }
            }
        }, $completion);
    }

    public final class InsertActionAdapter extends EntityInsertionAdapter<JarAction> {
        InsertActionAdapter(final RoomDatabase database) {
            super( database);
        }

        @Override
        protected String createQuery() {
            // The column order here fixes the bind indices 1 to 8 used in bind below.
            return "INSERT OR REPLACE INTO `JarAction` (`actionType`,`amount`,`date`,`jarId`,`otherJarId`,`note`,`username`,`actionId`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SupportSQLiteStatement statement, JarAction entity) {
            // The action type is stored as the enum's name string; null is stored as NULL.
            if (entity.getActionType() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, JarActionDaoImpl.this.__TransactionType_enumToString(entity.getActionType()));
            }
            // The amount is a primitive double and is always bound, with no null case.
            statement.bindDouble(2, entity.getAmount());
            LocalDateTime date = entity.getDate();
            Long epochSeconds;
            if (date != null) {
                // The date is stored as whole epoch seconds at UTC, so fractions are dropped: one
                // minute, five and a half seconds past the epoch is stored as 65.
                epochSeconds = date.toEpochSecond(ZoneOffset.UTC);
            } else {
                epochSeconds = null;
            }
            if (epochSeconds == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, epochSeconds.longValue());
            }
            if (entity.getJarId() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, entity.getJarId());
            }
            if (entity.getOtherJarId() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, entity.getOtherJarId());
            }
            if (entity.getNote() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, entity.getNote());
            }
            if (entity.getUsername() == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, entity.getUsername());
            }
            if (entity.getActionId() == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, entity.getActionId());
            }
        }
    }

    public static final class DeleteActionAdapter extends EntityDeletionOrUpdateAdapter<JarAction> {
        public DeleteActionAdapter(final RoomDatabase database) {
            super( database);
        }

        @Override
        protected String createQuery() {
            return "DELETE FROM `JarAction` WHERE `actionId` = ?";
        }

        @Override
        protected void bind(SupportSQLiteStatement statement, JarAction value) {
            String hash = value.getActionId();
            if (hash == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, hash);
            }
        }
    }

    /**
     * Deletes every action belonging to one jar; used by deleteByJarId.
     */
    public static final class DeleteActionsForJarStatement extends SharedSQLiteStatement {
        public DeleteActionsForJarStatement(final RoomDatabase database) {
            super( database);
        }

        @Override
        protected String createQuery() {
            return "DELETE from JarAction WHERE jarId = ?";
        }
    }

    /**
     * Moves actions from one jar id to another; parameter 1 is the new id and parameter 2 is the
     * old one.
     */
    public static final class ReassignJarStatement extends SharedSQLiteStatement {
        public ReassignJarStatement(final RoomDatabase database) {
            super( database);
        }

        @Override
        protected String createQuery() {
            return "UPDATE JarAction SET jarId=? WHERE jarId=?";
        }
    }
    /**
     * Maps each of the four constants to its own name. Any other constant throws, and callers
     * check for null before calling.
     */
    private final String __TransactionType_enumToString(TransactionType _value) {
        switch (_value) {
            case DEPOSIT:
                return "DEPOSIT";
            case WITHDRAWAL:
                return "WITHDRAWAL";
            case CREATED:
                return "CREATED";
            case TRANSFER:
                return "TRANSFER";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }
}
