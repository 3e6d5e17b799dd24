package app.settings

class SetTrueAction(private val state: j0.m1_2<Boolean>) : Function0<Unit> {

    /**
     * Only ever sets true; nothing here resets the state.
     */
    override fun invoke() {
        state.value = true
    }
}
