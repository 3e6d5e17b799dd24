/*
 * Draws one fee item as a rounded 70dp colour tile that reacts to clicks.
 */
package app.deadline

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.FeeItem
import app.ui.LocalSelected

internal class GridItemContent(
    private val items: List<FeeItem>,
    private val onItemClick: (FeeItem) -> Unit,
    private val onAdd: () -> Unit,
    columns: Int,
    private val selectedState: MutableState<Color>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer, p4: Int) {
        // p2 is the grid index, which runs from 0 until items.size because that is the count the
        // grid was given.
        val item = items[p2]
        // The item matching the currently selected colour gets a border
        val isSelected = if (LocalSelected.current) selectedState.value == item.activeColor else selectedState.value == item.color
        // LocalSelected decides both the fill colour and the colour compared with selectedState,
        // so a tile gets a border only when the shared colour equals the colour it shows. For
        // example, with LocalSelected true and selectedState holding item.activeColor, the border
        // is 2dp wide.
        val fillColor = if (LocalSelected.current) item.activeColor else item.color
        // The 16dp padding comes before clip, border and background, so it stays outside the
        // coloured tile. A click passes this item to onItemClick and then calls onAdd.
        Canvas(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(20.dp))
                .border(
                    width = if (isSelected) 2.dp else 0.dp,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.75f),
                    shape = RoundedCornerShape(20.dp)
                )
                .background(fillColor)
                .size(70.dp)
                .clickable(onClick = ItemClickAction(onItemClick, item, onAdd)),
            onDraw = EmptyCanvasDrawer
        )
    }
}
