/*
 * Returns a MutableValueHolder created with false each time it is invoked.
 */
package app.archive

import state.MutableValueHolder

object ArchiveEmptyFlowSupplier : () -> MutableValueHolder<Boolean> {
    override fun invoke(): MutableValueHolder<Boolean> = MutableValueHolder.create(false)
}
