/*
 * Sits between a source of jar lists and a downstream collector, sorting each list by the chosen
 * field and direction before passing it on. The sort order is fixed at construction, and a new
 * sorted list goes downstream while the incoming list is left unchanged.
 */
package app.usecases

import app.models.Jar
import app.models.OrderType
import app.models.Sort
import kotlinx.coroutines.flow.FlowCollector

class JamJarSortingCollector(
    private val downstream: FlowCollector<List<Jar>>,
    private val sortOrder: Sort,
) : FlowCollector<List<Jar>> {
    override suspend fun emit(value: List<Jar>) {
        val mVal = value
        // Both inner when blocks must cover every Sort subtype, and Name orders by name ignoring
        // case.
        val sorted = when (sortOrder.orderType) {
            is OrderType.Ascending -> {
                // The outer when picks the direction from the type of orderType and the inner when
                // picks the comparator; sortedWith is stable, so jars with equal keys keep their
                // source order.
                when (sortOrder) {
                    is Sort.Amount -> mVal.sortedWith(AscendingAmountComparator())
                    is Sort.Goal -> mVal.sortedWith(AscendingGoalComparator())
                    is Sort.Remaining -> mVal.sortedWith(AscendingRemainingComparator())
                    is Sort.Name -> mVal.sortedWith(AscendingNameComparator())
                }
            }

            is OrderType.Descending -> {
                when (sortOrder) {
                    is Sort.Amount -> mVal.sortedWith(DescendingAmountComparator())
                    is Sort.Goal -> mVal.sortedWith(DescendingGoalComparator())
                    is Sort.Remaining -> mVal.sortedWith(DescendingRemainingComparator())
                    is Sort.Name -> mVal.sortedWith(DescendingNameComparator())
                }
            }
        }
        // Emits on the caller's coroutine, so the upstream source is suspended until downstream
        // finishes handling each list.
        return downstream.emit(sorted)
    }
}
