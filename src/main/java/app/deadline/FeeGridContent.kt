/*
 * Fills a lazy grid with one tile per fee item. Each tile's content comes from a GridItemContent
 * that shares this list, the callbacks and the colour state.
 */
package app.deadline

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import app.theme.FeeItem

internal class FeeGridContent(
    private val items: List<FeeItem>,
    private val onItemClick: (FeeItem) -> Unit,
    private val onAdd: () -> Unit,
    private val columns: Int,
    private val colorState: MutableState<Color>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(p1: LazyGridScope) {
        // count equals items.size, so every index handed to a tile is within the list. The content
        // type for every index resolves to null through NullItemKeyFactory.
        p1.items(
            count = items.size,
            itemContent = composableLambdaInstance(699646206, true, GridItemContent(items, onItemClick, onAdd, columns, colorState)),
            contentType = ItemKeyMapper(NullItemKeyFactory, items)
        )
    }
}
