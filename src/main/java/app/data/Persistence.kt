package app.data

import androidx.compose.ui.graphics.Color
import app.color.ColorCodec
import app.theme.JarTheme
import java.time.LocalDate

object Persistence {
    /**
     * Splits on ';' and reads the parts in the order primary, secondary, tertiary, background,
     * matching InsetsSaver.
     */
    fun decodeQuad(string: String): JarTheme {
        val data = string.split(";")
        // A string that does not hold exactly four colors falls back to fixed colors
        return if (data.size != 4) {
            JarTheme(Color.Gray, Color.White, Color.Gray, Color.White)
        } else {
            JarTheme(ColorCodec.parseColor(data[0]), ColorCodec.parseColor(data[1]), ColorCodec.parseColor(data[2]), ColorCodec.parseColor(data[3]))
        }
    }

    /**
     * A null epoch day gives a null date instead of a parse.
     */
    fun toLocalDate(epochDay: Long?): LocalDate? = epochDay?.let { LocalDate.ofEpochDay(it) }
}
