/*
 * Each invoke passes the negation of the fixed value, so repeated calls send the same result.
 */
package app.deadline

internal class ToggleActionThird(private val onChange: (Boolean) -> Unit, private val value: Boolean) : Function0<Unit> {
    override fun invoke() {
        onChange(!value)
    }
}
