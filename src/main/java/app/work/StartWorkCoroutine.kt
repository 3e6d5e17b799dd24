/*
 * Runs a worker's doWork and completes the future with its result; any Throwable, cancellation
 * included, is stored on the future instead of propagating.
 */
package app.work

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import com.google.common.util.concurrent.SettableFuture

internal suspend fun startWorkCoroutine(worker: CoroutineWorker, future: SettableFuture<ListenableWorker.Result>) {
    try {
        val result = worker.doWork()
        future.set(result)
    } catch (throwable: Throwable) {
        future.setException(throwable)
    }
}
