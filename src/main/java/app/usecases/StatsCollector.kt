/*
 * Turns each emission that maps jars to their actions into a map of jars to daily running totals,
 * with one point for every calendar day from a jar's first action to its last. Results are written
 * into the shared target map, which keeps entries from earlier emissions, and the whole map is
 * then sent downstream.
 */
package app.usecases

import app.models.Jar
import app.models.JarAction
import app.models.TransactionType
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

class StatsCollector(
    private val downstream: FlowCollector<Map<Jar, List<Pair<LocalDate, Double>>>>,
    private val target: MutableMap<Jar, List<Pair<LocalDate, Double>>>,
) : FlowCollector<Map<Jar, List<JarAction>>> {

    override suspend fun emit(value: Map<Jar, List<JarAction>>) {
        value.entries.map { (jar, jarActions) ->
            val actionsByDay = jarActions.groupBy { it.date!!.toLocalDate() }
            val doneDays = actionsByDay.keys.map { it.toEpochDay() }
            // minOf throws on an empty list, so every jar in the map needs at least one action.
            val min = jarActions.minOf { it.date!!.toLocalDate().toEpochDay() }
            val max = jarActions.maxOf { it.date!!.toLocalDate().toEpochDay() }

            val prevDaysWithAmount = actionsByDay
                .mapValues {
                    // Net change for one day, e.g. a deposit of 10 and a withdrawal of 3 give 7.
                    it.value.fold(0.0) { acc, jarAction ->
                        val am = jarAction.amount
                        when (jarAction.actionType) {
                            // A deposit adds the amount and a withdrawal subtracts it; a transfer
                            // counts by its sign.
                            TransactionType.DEPOSIT -> am
                            TransactionType.WITHDRAWAL -> -am
                            TransactionType.TRANSFER -> am
                            TransactionType.CREATED -> am
                        } + acc
                    }
                }
            // Running total for every day between the first and the last action
            var prevAmount = 0.0
            val daysSeries = mutableListOf<Pair<LocalDate, Double>>()
            var i = min
            // Example: +5 on day 100 and +3 on day 102 give 100→5, 101→5, 102→8; a day with no
            // actions repeats the previous total.
            while (i <= max) {
                if (i in doneDays)
                    prevAmount += prevDaysWithAmount[LocalDate.ofEpochDay(i)]!!
                daysSeries += LocalDate.ofEpochDay(i) to prevAmount
                i++
            }

            // Replaces any earlier series for this jar.
            target[jar] = daysSeries
        }
        // The same map instance is emitted on every call.
        downstream.emit(target)
    }
}
