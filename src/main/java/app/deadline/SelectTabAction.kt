/*
 * Click callback that writes its fixed tab index into the shared selected-tab state.
 */
package app.deadline

import androidx.compose.runtime.MutableState

class SelectTabAction(
    private val index: Int,
    private val selectedTab: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        selectedTab.value = index
    }
}
