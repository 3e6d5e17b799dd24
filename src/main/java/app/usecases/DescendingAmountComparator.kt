package app.usecases

import app.models.Jar

/**
 * Orders jars by the amount saved, largest first.
 */
class DescendingAmountComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        jar1.amountAllocated.compareTo(jar0.amountAllocated)
}
