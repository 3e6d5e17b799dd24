/*
 * Restores a mutable color state from the string LongValueSaver writes, parsing it with ColorCodec
 * and wrapping the result in a Color.
 */
package app.data

import androidx.compose.ui.graphics.Color
import app.color.ColorCodec
import app.state.mutableValueHolder

object LongValueRestorer : Function1<String, Any>{
    override fun invoke(value: String): Any {
        return mutableValueHolder(Color(ColorCodec.parseColor(value)))
    }
}
