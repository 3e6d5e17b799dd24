/*
 * Produces a checked/unchecked color pair for a widget element. resolve keeps an existing
 * CheckedUncheckedColorProvider as is, turns a fixed color into a pair using that color for both
 * states, and otherwise builds the pair from Utils.resolveColor. getColor always passes null, so
 * it always takes that last path, then picks one state's color with select.
 */
package app.widget2

import android.content.Context
import android.util.Log
import colors.ColorProvider
import colors.FixedColorProvider
import util.Utils

internal class CheckedColorProviderResolver : ColorProviderFactory {
    fun getColor(
        context: Context,
        isChecked: Boolean,
        useSystemColorFactory: Boolean,
    ) =
        resolve(null, context, useSystemColorFactory).select(isChecked)

    fun resolve(
        source: ColorProvider?,
        context: Context,
        useSystemColorFactory: Boolean,
    ) = when (source) {
        is CheckedUncheckedColorProvider -> source
        is FixedColorProvider -> source.value.let { CheckedUncheckedColorProvider(it, it) }
        else -> {
            // Only a non-null provider of some other type is logged; null falls through silently
            // to the default pair.
            if (source != null) {
                Log.w("GlanceAppWidget", "Unexpected ColorProvider for null: $source")
            }
            // Both lookups pass resource id 0 and reuse useSystemColorFactory as the night-mode
            // flag; a null result throws.
            val unchecked =
                Utils.resolveColor(context, resId = 0, isNightUiModeSelected = useSystemColorFactory, isChecked = false)!!
            val checked =
                Utils.resolveColor(context, resId = 0, isNightUiModeSelected = useSystemColorFactory, isChecked = true)!!
            CheckedUncheckedColorProvider(unchecked, checked)
        }
    }

    override fun toString(): String =
        "CheckedUncheckedColorProvider(source=null, checked=null, unchecked=null, fallback=0)"

    /**
     * Equality depends only on class, since instances hold no state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CheckedColorProviderResolver
    }

    // All instances are equal, so they share the class's hash.
    override fun hashCode(): Int = javaClass.hashCode()
}
