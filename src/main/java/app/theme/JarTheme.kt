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
    // The colours the screens read, by role: the swatch, chart line and progress fill in the light
    // and the dark theme, the card's colour and the border drawn in the dark theme.
    val lightColor get() = primary
    val darkColor get() = tertiary
    val progressColor get() = primary
    val progressColorDark get() = tertiary
    val containerColor get() = secondary
    val contentColor get() = background
    val lightBackground get() = containerColor
    val darkContent get() = contentColor
}

/** The colours a jar can take; a new jar starts with the first. */
val jarThemes = listOf(
    JarTheme(Color(0xFFA5D6A7), Color(0xFFE8F5E9), Color(0xFF388E3C), Color(0xFFC8E6C9)),
    JarTheme(Color(0xFF90CAF9), Color(0xFFE3F2FD), Color(0xFF1976D2), Color(0xFFBBDEFB)),
    JarTheme(Color(0xFFFFCC80), Color(0xFFFFF3E0), Color(0xFFF57C00), Color(0xFFFFE0B2)),
    JarTheme(Color(0xFFEF9A9A), Color(0xFFFFEBEE), Color(0xFFD32F2F), Color(0xFFFFCDD2)),
    JarTheme(Color(0xFFCE93D8), Color(0xFFF3E5F5), Color(0xFF7B1FA2), Color(0xFFE1BEE7)),
    JarTheme(Color(0xFF80CBC4), Color(0xFFE0F2F1), Color(0xFF00796B), Color(0xFFB2DFDB)),
)
