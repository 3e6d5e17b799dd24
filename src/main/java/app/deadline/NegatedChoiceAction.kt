/*
 * Calls onTrue when flag is true and onFalse otherwise; the constructor takes onFalse before
 * onTrue.
 */
package app.deadline

internal class NegatedChoiceAction(
    private val onFalse: () -> Unit,
    private val onTrue: () -> Unit,
    private val flag: Boolean
) : Function0<Unit> {
    override fun invoke() {
        (if (flag) onTrue else onFalse)()
    }
}
