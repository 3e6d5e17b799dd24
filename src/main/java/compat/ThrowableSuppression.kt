/*
 * Adds a suppressed exception to a cause, choosing between Throwable.addSuppressed and the
 * superclass's a by the SDK level that SdkVersion reads once by reflection.
 */
package compat

/**
 * Android 4.4 compatible implementation for [Throwable.addSuppressed].
 */
open class ThrowableSuppression : bi.a_2() {

    final override fun a(cause: Throwable, exception: Throwable) {
        // With sdkInt 18 the superclass handles it, and with 19 or above addSuppressed does. A
        // null level makes the comparison false, so addSuppressed is used.
        if (SdkVersion.sdkInt?.let { it < 19 } == true) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {

        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (e: Throwable) {
            null
        }.let { version ->
            when {
                // A failed lookup, a missing Build class or a non-positive value all become null.
                version == null || version <= 0 -> null
                else -> version
            }
        }
    }
}
