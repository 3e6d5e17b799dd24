/*
 * A Runnable that picks one of several small jobs by callback, casting index and arg to the inputs
 * that branch expects. Branches deliver a loaded typeface, schedule ProfileInstaller.writeProfile,
 * cancel or forward futures depending on a parent's cancellation, notify state listeners, or run a
 * task and complete its future.
 */
package app.work2

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallerInitializer
import app.async.TaskFuture
import app.concurrent.BaseFuture
import app.futures.PendingFuture
import app.futures.ResultFuture
import app.listeners.StateListener
import app.tasks.ForwardingTask
import app.trackers.StateTracker
import app.worker.JobRunner
import java.util.Random
import java.util.concurrent.Future

class TaskRunner(
    val index: Any?,
    val callback: Int,
    val arg: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (callback) {
            0 -> {
                val text = index as FontLoader.Callback
                text.onTypefaceLoaded(arg as Typeface?)
            }
            1 -> {
                val context = arg as Context
                // From API 28 the handler is async, so sync barriers do not hold back the post;
                // the delay is 5000 ms plus a random 0 to 999 ms.
                val mainHandler = if (Build.VERSION.SDK_INT >= 28) ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper()) else Handler(Looper.getMainLooper())
                mainHandler.postDelayed({
                    ProfileInstaller.writeProfile(context)
                }, Random().nextInt(Math.max(1000, 1)).toLong() + 5_000L)
            }
            2 -> {
                throw NullPointerException()
            }
            3 -> {
                val runner = index as JobRunner
                val future = arg as Future<*>
                // When the runner's result was cancelled, the given future is cancelled with
                // interruption.
                if (runner.resultFuture.value is PendingFuture.Cancellation) {
                    future.cancel(true)
                }
            }
            4 -> {
                val tracker = arg as StateTracker
                for (listener in index as List<StateListener>) {
                    listener.onStateChanged(tracker.currentState)
                }
            }
            5 -> {
                val task = index as ForwardingTask
                val result = arg as ResultFuture<Any?>
                // The producer runs only while the parent is not cancelled; otherwise the result
                // is cancelled too.
                if (task.parentFuture.value !is PendingFuture.Cancellation) {
                    result.setFuture(task.producer.produce())
                } else {
                    result.cancel(true)
                }
            }
            else -> {
                val task = index as Runnable
                val completion = arg as TaskFuture.Completion
                try {
                    task.run()
                    val future = completion.future
                    // Completes the owning future with a null result.
                    if (BaseFuture.ATOMIC_HELPER.casValue(future, null, BaseFuture.NULL)) {
                        BaseFuture.complete(future)
                    }
                } catch (e: Exception) {
                    // Exceptions from task.run complete the future exceptionally instead of
                    // escaping run.
                    completion.setException(e)
                }
            }
        }
    }
}
