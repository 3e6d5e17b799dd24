package app.usecases

import app.models.Jar

/**
 * Orders jars by the goal, largest first.
 */
class DescendingGoalComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        jar1.goalAmount.compareTo(jar0.goalAmount)
}
