/*
 * Serializes a date as a single long holding its epoch day count and reads it back the same way.
 */
package app.data

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.LocalDate

object DateSerializer : KSerializer<LocalDate>{
    override val descriptor = PrimitiveSerialDescriptor("deadline", PrimitiveKind.LONG)
    override fun serialize(encoder: Encoder, value: LocalDate) {
        // For example 1970-01-10 is written as 9, since day zero is 1970-01-01.
        encoder.encodeLong(value.toEpochDay())
    }

    override fun deserialize(decoder: Decoder): LocalDate {
        return LocalDate.ofEpochDay(decoder.decodeLong())
    }
}
