/*
 * Draws a sort picker: a bold label above two columns of selectable rounded rows, the left
 * choosing the sort key and the right choosing the direction. SortControls keeps no state of its
 * own. It reads the Sort it is given and reports each tap as a new Sort through onOrderChange, so
 * the caller must store that value and pass it back before the highlight moves. Each row is drawn
 * by SelectableAmountRow, which highlights a selected row differently depending on LocalDarkTheme.
 */
package app.goals.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.models.OrderType
import app.models.Sort
import app.theme.LocalDarkTheme
import com.drateren.jamjars.R

/**
 * When no sort is passed, the key is Name and the direction is ascending. Key rows keep the
 * current direction and direction rows keep the current key. For example, if the sort is
 * Amount(Descending), tapping the name row emits Name(Descending).
 */
@Composable
fun SortControls(
    modifier: Modifier = Modifier,
    sort: Sort = Sort.Name(OrderType.Ascending),
    onOrderChange: (Sort) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.sort_by_label),
            modifier = Modifier.padding(vertical = 8.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Each column takes 45% of the row width, and SpaceBetween turns the remaining 10%
            // into the gap between the two columns.
            Column(
                modifier = Modifier.fillMaxWidth(0.45f),
                verticalArrangement = Arrangement.Center,
            ) {
                // Selection is a type check on the Sort subclass, so exactly one key row is lit
                // whatever the direction.
                SelectableAmountRow(text = stringResource(R.string.name), selected = sort is Sort.Name) {
                    onOrderChange(Sort.Name(sort.orderType))
                }
                SelectableAmountRow(text = stringResource(R.string.amount_label), selected = sort is Sort.Amount) {
                    onOrderChange(Sort.Amount(sort.orderType))
                }
                SelectableAmountRow(text = stringResource(R.string.goal), selected = sort is Sort.Goal) {
                    onOrderChange(Sort.Goal(sort.orderType))
                }
                SelectableAmountRow(text = stringResource(R.string.remaining_to_goal), selected = sort is Sort.Remaining) {
                    onOrderChange(Sort.Remaining(sort.orderType))
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(0.45f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End,
            ) {
                // Direction rows use the secondary colour, while key rows fall back to the default
                // primary colour.
                SelectableAmountRow(
                    text = stringResource(R.string.sort_asc),
                    color = MaterialTheme.colorScheme.secondary,
                    selected = sort.orderType is OrderType.Ascending,
                ) {
                    // Tapping the direction that is already selected still calls onOrderChange,
                    // because nothing here filters out repeated choices.
                    onOrderChange(sort.withOrderType(OrderType.Ascending))
                }
                SelectableAmountRow(
                    text = stringResource(R.string.sort_des),
                    color = MaterialTheme.colorScheme.secondary,
                    selected = sort.orderType is OrderType.Descending,
                ) {
                    onOrderChange(sort.withOrderType(OrderType.Descending))
                }
            }
        }
    }
}

/**
 * Draws one tappable rounded row. The caller supplies whether it is selected and what happens on
 * tap, and the colour is used only for the highlight.
 */
@Composable
fun SelectableAmountRow(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    // In dark theme the selection shows as a coloured border, in light theme as a coloured fill.
    val borderColor = if (LocalDarkTheme.current && selected) color else MaterialTheme.colorScheme.outline
    // An unselected row always gets the outline border with a surface fill. A selected row gets a
    // coloured border in dark theme or a coloured fill in light theme.
    val bg = if (!LocalDarkTheme.current && selected) color else MaterialTheme.colorScheme.surface
    // Padding comes before the border, which leaves a 4dp gap outside it. Clip comes before
    // background and clickable, which keeps the fill and the tap ripple inside the 20% rounded
    // corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .border(BorderStroke(2.dp, borderColor), RoundedCornerShape(20))
            .clip(RoundedCornerShape(20))
            .background(bg)
            .clickable { onSelect() },
        contentAlignment = Alignment.Center,
    ) {
        Text(text, modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onSurface)
    }
}
