/*
 * Saves a color state as a string that ColorCodec makes from the color's packed value, which
 * LongValueRestorer parses back.
 */
package app.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.graphics.Color
import app.color.ColorCodec

object LongValueSaver : Function2<SaverScope, MutableState<Color>, Any> {
    override fun invoke(p1: SaverScope, state: MutableState<Color>): Any {
        return ColorCodec.formatColor(state.value.value)
    }
}
