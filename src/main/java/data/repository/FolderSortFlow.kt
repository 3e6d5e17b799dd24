package data.repository

import app.models.OrderType
import app.models.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper that emits one Sort for each string emitted upstream, and only while collected.
 */
class FolderSortFlow(
    private val emit: Flow<String>
) : Flow<Sort> {
    override suspend fun collect(collector: FlowCollector<Sort>) {
        emit.collect(FolderOrderCollector(collector))
    }

    // Parses the stored "FIELD|DIRECTION" value; an empty value means name, ascending.
    class FolderOrderCollector(
        private val collector: FlowCollector<Sort>
    ) : FlowCollector<String> {
        override suspend fun emit(stored: String) {
            if(stored.isEmpty()) {
                return collector.emit(
                    Sort.Name(OrderType.Ascending)
                )
            }
            // For example, "AMOUNT|DESC" gives Sort.Amount(OrderType.Descending). An unknown field
            // falls back to name, and an unknown direction falls back to ascending.
            val pieces = stored.split("|")
            val orderType = when (pieces[1]) {
                "ASC" -> OrderType.Ascending
                "DESC" -> OrderType.Descending
                else -> OrderType.Ascending
            }
            val sort = when (pieces[0]) {
                "NAME" -> Sort.Name(orderType)
                "AMOUNT" -> Sort.Amount(orderType)
                "GOAL" -> Sort.Goal(orderType)
                "LEFT" -> Sort.Remaining(orderType)
                else -> Sort.Name(orderType)
            }

            return collector.emit(sort)
        }
    }
}
