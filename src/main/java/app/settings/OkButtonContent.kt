/*
 * Composable content for an Ok button; tapping it sets the given flag to false through
 * ClearOkFlag.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.dialog.Button

internal class OkButtonContent(private val showDeleteDialog: MutableState<Boolean>) : Function0<Unit> {
    @Composable
    override fun invoke() {
        Button(
            text = "Ok",
            onClick = ClearOkFlag(showDeleteDialog)
        )
    }
}
