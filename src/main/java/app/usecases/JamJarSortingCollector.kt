package app.usecases

import app.models.Jar
import app.models.OrderType
import app.models.Sort
import kotlinx.coroutines.flow.FlowCollector

class JamJarSortingCollector(
    private val downstream: FlowCollector<List<Jar>>,
    private val sortOrder: Sort,
) : FlowCollector<List<Jar>> {
    /**
     * sortedWith returns a new, stably sorted list, so jars that compare equal keep their upstream
     * order.
     */
    override suspend fun emit(value: List<Jar>) {
        val mVal = value
        // Both inner when blocks must cover every Sort subtype, and SortD orders by name ignoring
        // case.
        val sorted = when (sortOrder.orderType) {
            is OrderType.Ascending -> {
                when (sortOrder) {
                    is Sort.SortA -> mVal.sortedWith(AscendingSortAComparator())
                    is Sort.SortB -> mVal.sortedWith(AscendingSortBComparator())
                    is Sort.SortC -> mVal.sortedWith(AscendingSortCComparator())
                    is Sort.SortD -> mVal.sortedWith(AscendingNameComparator())
                }
            }

            is OrderType.Descending -> {
                when (sortOrder) {
                    is Sort.SortA -> mVal.sortedWith(DescendingSortAComparator())
                    is Sort.SortB -> mVal.sortedWith(DescendingSortBComparator())
                    is Sort.SortC -> mVal.sortedWith(DescendingSortCComparator())
                    is Sort.SortD -> mVal.sortedWith(DescendingNameComparator())
                }
            }
        }
        return downstream.emit(sorted)
    }
}
