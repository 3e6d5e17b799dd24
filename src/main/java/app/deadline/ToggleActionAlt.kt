/*
 * Invoking it calls onChange(!value), so a stored true yields onChange(false).
 */
package app.deadline

internal class ToggleActionAlt(private val onChange: (Boolean) -> Unit, private val value: Boolean) : Function0<Unit> {
    override fun invoke() {
        onChange(!value)
    }
}
