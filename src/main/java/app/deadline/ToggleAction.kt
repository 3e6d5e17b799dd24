/*
 * A no-argument action that passes the inverse of the stored value to onChange.
 */
package app.deadline

internal class ToggleAction(private val onChange: (Boolean) -> Unit, private val value: Boolean) : Function0<Unit> {
    override fun invoke() {
        onChange(!value)
    }
}
