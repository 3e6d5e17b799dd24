package app.data.local;

import app.models.Jar;
import app.models.JarType;
import app.settings.DeleteDataCoroutine;

import fe.JarTheme;

import j$.time.LocalDate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Jar storage. Every single-field update picks its row by the hash argument, and all writes take a
 * coroutine continuation.
 */
public interface JarDao {

    kotlinx.coroutines.flow.e0_2 observeAllJars();

    kotlinx.coroutines.flow.e0_2 observeArchivedJars();

    /**
     * Backed by a single-row read that yields null when no row matches.
     */
    Object findByHash(String hash, Continuation continuation);

    Object insertJar(Jar jar, Continuation<? super Unit> continuation);

    Object updateJar(Jar jar, Continuation continuation);

    Object updateJarType(JarType jarType, String hash, Continuation continuation);

    Object updateGroup(String group, String hash, ai.c_2 continuation);

    Object updateTheme(JarTheme theme, String hash, Continuation continuation);

    Object updateName(String name, String hash, Continuation continuation);

    /**
     * Doubles are always bound, so neither amount nor goal can be written as NULL.
     */
    Object updateAmountAllocated(double amount, String hash, Continuation continuation);

    Object updateGoalAmount(double goalAmount, String hash, Continuation continuation);

    /**
     * Stored as an epoch-day number; null clears the column.
     */
    Object updateDeadline(LocalDate deadline, String hash, Continuation continuation);

    Object updateShared(String shared, String hash, Continuation continuation);

    /**
     * Pinned, like shared, is read back as true for any non-zero stored integer.
     */
    Object updatePinned(boolean pinned, String hash, Continuation<? super Unit> continuation);

    Object updateNote(String note, String hash, DeleteDataCoroutine continuation);

    Object archiveJar(String hash, Continuation<? super Unit> continuation);

    Object clearAll(Continuation<? super Unit> continuation);

    Object deleteJar(String hash, Continuation<? super Unit> continuation);

}
