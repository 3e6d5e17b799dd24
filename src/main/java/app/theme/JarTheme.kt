package app.theme

import androidx.compose.ui.graphics.Color

/**
 * A jar's four colours, stored in this order as "c;c;c;c" (Persistence.decodeQuad, InsetsSerializer).
 */
data class JarTheme(
    val primary: Color = Color(0xFF6650A4),
    val secondary: Color = Color(0xFFEADDFF),
    val tertiary: Color = Color(0xFF7D5260),
    val background: Color = Color(0xFFFFFBFE),
) {
    /** The colour a jar's card or widget is filled with. */
    val containerColor: Color get() = primary
}
