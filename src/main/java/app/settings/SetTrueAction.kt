/*
 * A no-argument callback that, each time it runs, sets the held Compose state to true.
 */
package app.settings

class SetTrueAction(private val state: androidx.compose.runtime.MutableState<Boolean>) : Function0<Unit> {

    override fun invoke() {
        state.value = true
    }
}
