/*
 * On each call, runs onTrue when the fixed flag is true and onFalse otherwise.
 */
package app.deadline

internal class ChoiceAction(
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
    private val flag: Boolean
) : Function0<Unit> {
    override fun invoke() {
        (if (flag) onTrue else onFalse)()
    }
}
