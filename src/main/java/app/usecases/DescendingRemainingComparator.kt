package app.usecases

import app.models.Jar

/**
 * Orders jars by what is left to the goal, largest first.
 */
class DescendingRemainingComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        (jar1.goalAmount - jar1.amountAllocated).compareTo(jar0.goalAmount - jar0.amountAllocated)
}
