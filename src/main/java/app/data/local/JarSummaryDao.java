package app.data.local;

import app.models.JarAction;

import app.settings.DeleteDataCoroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Summary records; single-record writes and deletes pick their row by hash.
 */
public interface JarSummaryDao {

    kotlinx.coroutines.flow.e0_2 observeJarSummaries();

    Object upsertJarRecord(JarAction action, Continuation<? super Unit> continuation);

    Object updateSharedWith(String sharedWith, String hash, DeleteDataCoroutine continuation);

    Object deleteByHash(String hash, Continuation<? super Unit> continuation);

}
