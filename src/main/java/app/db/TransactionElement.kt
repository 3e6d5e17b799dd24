/*
 * Coroutine context element found through its companion Key; fold hands only this element to the
 * operation.
 */
package app.db

import kotlin.coroutines.CoroutineContext

internal class TransactionElement() : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }
}
