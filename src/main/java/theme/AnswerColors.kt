package theme

import androidx.compose.ui.graphics.Color

/** Colours of the "No" and "Yes" marks in the benefits table. */
object AnswerColors {
    val negative = Color(0xFFD84B4B)
    val positive = Color(0xFF3FA66B)
}
