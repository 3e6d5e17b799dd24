/*
 * Renders a centred two-line trial pitch from a FreeTrialState: a large headline naming the free
 * period, then a smaller faded line that adds the full price per full period.
 */
package app.benefits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun FreeTrialBanner(freeTrialState: FreeTrialState) {
    // remember keeps the FreeTrialState passed at first composition, and the period text in both
    // lines reads that kept value, while the price and full period read the parameter directly.
    val freeTrial by remember { mutableStateOf(freeTrialState) }
    Column(
        Modifier
            .fillMaxWidth(1f)
            .padding(start = 4.dp, top = 4.dp, end = 4.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            "Try Premium, first ${freeTrial.freeTrialPeriod} free!",
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center
        )
        // Example: period "7 days", price "$4.99" and full period "month" give "first 7 days free,
        // cancel anytime, then $4.99/month".
        Text(
            "first ${freeTrial.freeTrialPeriod} free, cancel anytime, then ${freeTrialState.fullPrice}/${freeTrialState.fullPeriod}",
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
