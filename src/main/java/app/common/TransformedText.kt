/*
 * Pairs a text with its offset mapping in read-only fields. Equality and hashing use both fields,
 * so instances built from equal parts are equal and hash alike.
 */
package app.common

import u1.AnnotatedString

class TransformedText(
    @JvmField val text: AnnotatedString,
    @JvmField val offsetMapping: OffsetMapping
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TransformedText) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (offsetMapping != other.offsetMapping) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return offsetMapping.hashCode() + text.hashCode() * 31
    }

    override fun toString(): String {
        return "TransformedText(text=$text, offsetMapping=$offsetMapping)"
    }
}
