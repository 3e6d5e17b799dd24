package app.usecases

import app.models.Jar

/**
 * Orders jars by what is left to the goal, smallest first.
 */
class AscendingRemainingComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        (jar0.goalAmount - jar0.amountAllocated).compareTo(jar1.goalAmount - jar1.amountAllocated)
}
