package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.components.DialogButton

class OkButtonComposable(private val dialogVisible: MutableState<Boolean>) {
    @Composable
    fun Content() = DialogButton(
        text = "Ok",
        clickAction = remember(dialogVisible) {
            CloseDialogAction(dialogVisible)
        }
    )
}
