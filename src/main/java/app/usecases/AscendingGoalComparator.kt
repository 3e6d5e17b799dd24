package app.usecases

import app.models.Jar

/**
 * Orders jars by the goal, smallest first.
 */
class AscendingGoalComparator : Comparator<Jar> {
    override fun compare(jar0: Jar, jar1: Jar): Int =
        jar0.goalAmount.compareTo(jar1.goalAmount)
}
