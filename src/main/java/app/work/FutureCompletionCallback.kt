/*
 * Settles a SettableFuture from a completion cause: null requires the future to be done already,
 * cancellation cancels it, and any other failure sets the underlying cause, or the throwable
 * itself if it has none.
 */
package app.work

import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.CancellationException

internal class FutureCompletionCallback(
    private val future: SettableFuture<*>
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable == null) {
            require(future.isDone)
        } else {
            if (throwable is CancellationException) {
                future.cancel(true)
            } else {
                future.setException(throwable.cause ?: throwable)
            }
        }
    }
}
