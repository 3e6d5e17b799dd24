/*
 * Defines the app's dark and light Material 3 colour schemes and AppTheme, which applies a
 * ThemeState. AppTheme nests three layers: a Material 2 MaterialTheme built from seven of the
 * scheme's roles, a content colour override, and the Material 3 MaterialTheme with the full
 * scheme. Components from either library therefore draw matching colours. The caller pairs a
 * scheme with isDarkTheme. AppTheme uses the flag only to choose Material 2's dark or light
 * defaults.
 */
package theme

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * The colour scheme in use and whether it is the dark one.
 */
data class ThemeState(val theme: ColorScheme, val isDarkTheme: Boolean)

/** The app's highlight colour, a jam orange. */
val Accent = Color(0xFFE8833A)

/**
 * Only these roles are set; all other roles keep Material 3's dark defaults.
 */
val DarkColorScheme = darkColorScheme(
    primary = Accent,
    onPrimary = Color(0xFF2B1400),
    secondary = Color(0xFFB7A6D9),
    tertiary = Color(0xFF8FC7A8),
    background = Color(0xFF17151A),
    onBackground = Color(0xFFEDE6EE),
    surface = Color(0xFF221F26),
    onSurface = Color(0xFFEDE6EE),
    surfaceVariant = Color(0xFF2E2A33),
    onSurfaceVariant = Color(0xFFCFC6D4),
    outline = Color(0xFF8C8592),
)

/**
 * Only these roles are set; all other roles keep Material 3's light defaults.
 */
val LightColorScheme = lightColorScheme(
    primary = Color(0xFFB85414),
    onPrimary = Color.White,
    secondary = Color(0xFF6B5A8E),
    tertiary = Color(0xFF3F7A5A),
    background = Color(0xFFFFFBF8),
    onBackground = Color(0xFF1F1A1D),
    surface = Color(0xFFF7F0F2),
    onSurface = Color(0xFF1F1A1D),
    surfaceVariant = Color(0xFFEDE3E8),
    onSurfaceVariant = Color(0xFF4D444B),
    outline = Color(0xFF7E747C),
)

/**
 * Material 3 theme from the given scheme. The Material 2 theme gets the same colours, and its text
 * the scheme's content colour, for the screens that still use Material 2.
 */
@Composable
fun AppTheme(mode: ThemeState, content: @Composable () -> Unit) {
    val scheme = mode.theme
    /**
     * Material 2 colours not copied here, such as error or secondaryVariant, keep that library's
     * dark or light defaults.
     */
    val colors = if (mode.isDarkTheme) {
        darkColors(primary = scheme.primary, onPrimary = scheme.onPrimary, secondary = scheme.secondary,
            background = scheme.background, onBackground = scheme.onBackground, surface = scheme.surface,
            onSurface = scheme.onSurface)
    } else {
        lightColors(primary = scheme.primary, onPrimary = scheme.onPrimary, secondary = scheme.secondary,
            background = scheme.background, onBackground = scheme.onBackground, surface = scheme.surface,
            onSurface = scheme.onSurface)
    }
    androidx.compose.material.MaterialTheme(colors = colors) {
        // Set inside the Material 2 theme, so Material 2 text and icons with no colour of their
        // own use the scheme's onBackground.
        CompositionLocalProvider(androidx.compose.material.LocalContentColor provides scheme.onBackground) {
            MaterialTheme(colorScheme = scheme, content = content)
        }
    }
}
