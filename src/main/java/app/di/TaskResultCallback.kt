/*
 * Adapts a Play services Task to a single Kotlin callback, passing it the result from either a
 * success event or a completion event.
 */
package app.di

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

class TaskResultCallback(private val callback: (Any?) -> Unit) : OnSuccessListener<Any>, OnCompleteListener<Any> {
    override fun onSuccess(result: Any) {
        callback(result)
    }

    override fun onComplete(task: Task<Any>) {
        callback(task.result)
    }
}
