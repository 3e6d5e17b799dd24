/*
 * Takes onFalse first, then onTrue. It runs onTrue when flag is true and onFalse otherwise.
 */
package app.deadline

internal class NegatedPairAction(
    private val onFalse: () -> Unit,
    private val onTrue: () -> Unit,
    private val flag: Boolean
) : Function0<Unit> {
    override fun invoke() {
        (if (flag) onTrue else onFalse)()
    }
}
