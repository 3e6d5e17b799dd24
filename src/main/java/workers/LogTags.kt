/*
 * Holds the log tag that Logger.tagWithPrefix builds from the given name.
 */
package workers

import androidx.work.Logger

internal object LogTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
