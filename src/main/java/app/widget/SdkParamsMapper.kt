package app.widget

import android.os.Build

import b4.MutableParameters
import b4.Parameters

/**
 * Below Android 12, copies the parameters and sets the checked key to true.
 */
class SdkParamsMapper(
    val owner: CheckableHandler
) : (Parameters) -> Parameters {

    override fun invoke(
        params: Parameters
    ): Parameters {
        // On Android 12 and later the input instance is returned unchanged.
        var result = params

        // Older SDK handling
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // toMutableMap builds a new map, so the caller's params are not modified.
            val builder = MutableParameters(
                params.asMap().toMutableMap()
            )

            builder.set(
                PaddingModifiers.checkedKey,
                true
            )

            result = builder
        }

        return result
    }
}
