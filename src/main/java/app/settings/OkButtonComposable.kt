/*
 * Draws an Ok button that hides the dialog; the click action is remembered per state object, so
 * recompositions reuse it.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.dialog.Button

class OkButtonComposable(private val dialogVisible: MutableState<Boolean>) {
    @Composable
    fun Content() = Button(
        text = "Ok",
        onClick = remember(dialogVisible) {
            CloseDialogAction(dialogVisible)
        }
    )
}
