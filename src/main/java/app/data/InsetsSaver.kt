/*
 * Turns a theme state into one string of its four colors, each formatted by ColorCodec and joined
 * with semicolons: primary, secondary, tertiary, then background.
 */
package app.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import app.color.ColorCodec
import app.theme.JarTheme

object InsetsSaver : Function2<SaverScope, MutableState<JarTheme>, Any> {
    override fun invoke(p1: SaverScope, state: MutableState<JarTheme>): Any {
        return ColorCodec.formatColor(state.value.primary) + ";" + ColorCodec.formatColor(state.value.secondary) + ";" + ColorCodec.formatColor(state.value.tertiary) + ";" + ColorCodec.formatColor(state.value.background)
    }
}
