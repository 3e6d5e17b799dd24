/*
 * Returns the text unchanged, paired with OffsetMapping.Identity; one shared instance serves every
 * caller.
 */
package app.common

import u1.AnnotatedString

class IdentityTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(
            text,
            OffsetMapping.Identity
        )
    }

    companion object {
        @JvmField
        val instance = IdentityTransformation()
    }
}
