package app.db

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * A [Executor] implementation that ensures tasks are run serially.
 *
 * Any task passed to [execute] be guaranteed to run in the order it was called and not
 * overlap any other tasks executed on this executor.
 */
internal class SerialExecutor(val executor: Executor) : Executor {

    val tasks = ArrayDeque<Runnable>()

    var active : Runnable? = null

    val lock = Any()

    override fun execute(command : Runnable) {
        synchronized(lock) {
            // The next task is scheduled in finally, so the queue keeps draining even when a task
            // throws.
            tasks.offer {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            }
            // Start the chain only when idle; otherwise the running task's finally picks this one
            // up.
            if (active == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.run {
                executor.execute(this)
            }
        }
    }
}
