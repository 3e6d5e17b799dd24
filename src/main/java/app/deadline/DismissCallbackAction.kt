/*
 * Callback with no arguments that always calls onResult with false.
 */
package app.deadline

class DismissCallbackAction(
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onResult(false)
    }
}
