package app.theme

import androidx.compose.ui.graphics.Color

/** Fixed colours of the jar cards: the selection border and the warning and error icons. */
object AppColors {
    val Highlight = Color(0xFFFFC107)
    val Warning = Color(0xFFFFA000)
    val Error = Color(0xFFD32F2F)
}
