/*
 * Wraps a lambda so an instance can be invoked in its place.
 */
package onboarding

class CallbackAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
