/*
 * Renders a titled comparison table from a list of Benefit rows: a bold header row, then one row
 * per entry. Each row splits its width using the same weights as the header, so every cell lines
 * up under its column title. The free and premium cells are drawn by the entry's own composables,
 * which receive the weighted modifier to apply.
 */
package app.benefits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun showBenefits(
    features: List<Benefit>
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            text = "Comparison",
            modifier = Modifier.padding(8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Rows are stacked with 8.dp between them; an empty list leaves only the title and header.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            //list header
            Row {
                // Row weights are relative: each column gets its weight over the total of 1.01, so
                // this column takes about 55% of the width.
                Text(
                    text = "Feature",
                    modifier = Modifier.weight(0.56f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Free",
                    modifier = Modifier.weight(0.22f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "Premium",
                    modifier = Modifier.weight(0.23f),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            //list content
            for(feature in features) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = feature.feature, modifier = Modifier.weight(0.56f), fontSize = 12.sp)
                    // weight is only available inside the Row's scope, so the modifier is built
                    // here; the cell must apply it to keep the header column's width.
                    feature.freeContent(Modifier.fillMaxWidth().weight(0.22f))
                    feature.premiumContent(Modifier.fillMaxWidth().weight(0.23f))
                }
            }
        }
    }
}
