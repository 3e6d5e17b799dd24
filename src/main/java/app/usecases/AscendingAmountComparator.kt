package app.usecases

import app.models.Jar

/**
 * Orders jars by the amount saved, smallest first.
 */
class AscendingAmountComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        jar0.amountAllocated.compareTo(jar1.amountAllocated)
}
