/*
 * Serializes a theme as one string of four formatted colors separated by semicolons, and parses
 * that string back into a theme.
 */
package app.data

import app.color.ColorCodec
import app.theme.JarTheme
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InsetsSerializer : KSerializer<JarTheme>{
    override val descriptor = PrimitiveSerialDescriptor("jartheme", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: JarTheme) {
        encoder.encodeString(ColorCodec.formatColor(value.primary) + ";" + ColorCodec.formatColor(value.secondary) +  ";" + ColorCodec.formatColor(value.tertiary) +  ";" + ColorCodec.formatColor(value.background))
    }

    override fun deserialize(decoder: Decoder): JarTheme {
        // Parts are read by position, so the order primary, secondary, tertiary, background must
        // match the order serialize writes, and a string with fewer than four parts throws when
        // indexed.
        val data = decoder.decodeString().split(";")
        return JarTheme(ColorCodec.parseColor(data[0]), ColorCodec.parseColor(data[1]), ColorCodec.parseColor(data[2]), ColorCodec.parseColor(data[3]))
    }
}
