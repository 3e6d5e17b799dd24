package app.color

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * The one text form of a colour, "#AARRGGBB", used by the database, the sharing server and backups.
 */
object ColorCodec {
    fun formatColor(color: Color): String = String.format("#%08X", color.toArgb())

    fun parseColor(text: String): Color = Color(android.graphics.Color.parseColor(if (text.startsWith("#")) text else "#$text"))
}
