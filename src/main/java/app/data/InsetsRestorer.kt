/*
 * Rebuilds a mutable theme state from a string of four colors joined by semicolons, in the order
 * the saver writes them.
 */
package app.data

import app.color.ColorCodec
import app.state.mutableValueHolder
import app.theme.JarTheme

object InsetsRestorer : Function1<String, Any>{
    override fun invoke(value: String): Any {
        val data = value.split(";")
        return mutableValueHolder(JarTheme(ColorCodec.parseColor(data[0]), ColorCodec.parseColor(data[1]), ColorCodec.parseColor(data[2]), ColorCodec.parseColor(data[3])))
    }
}
