/*
 * Passes the opposite of the captured value to onChange, for example false when value is true.
 */
package app.deadline

internal class ToggleValueAction(
    private val onChange: (Boolean) -> Unit,
    private val value: Boolean
) : Function0<Unit> {
    override fun invoke() {
        onChange(!value)
    }
}
