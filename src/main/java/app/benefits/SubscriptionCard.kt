/*
 * Shows one purchasable package as a tappable card and turns its product type and billing period
 * into readable labels. SubscriptionCard reads the package's product, picks a type label from its
 * type, id and period, shows the price, and adds a trial line when the product offers a free
 * trial, using describePeriod for the trial length. The card holds no selection state of its own:
 * the caller passes the selected flag that picks the border and learns of taps through onSelected.
 */
package app.benefits

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.Period

/**
 * A composable that displays product information in a card format.
 *
 * This component shows pricing details, billing period, and special information
 * like free trial availability in a Material 3 card layout.
 *
 * @param modifier The modifier to be applied to the card
 * @param color The background color of the card
 * @param selected Whether the card is drawn with the highlighted border
 * @param onSelected Called when the card is clicked
 * @param content The package containing product details to display
 */
@Composable
fun SubscriptionCard(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.surfaceVariant, selected: Boolean = false, onSelected: () -> Unit, content: Package) {
    // Whether a free trial exists is worked out once, when the card first enters composition, and
    // the remembered value is reused on every recomposition after that.
    val subscriptionOptions = remember { mutableStateOf(content.product.subscriptionOptions?.freeTrial != null) }

    // The clickable modifier comes after the padding, so only the area inside the 8dp padding
    // takes taps. A selected card gets a 2dp primary border and any other card a 1dp outline
    // border.
    Card(
        modifier = modifier.height(120.dp).padding(8.dp).clickable { onSelected() },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = color),
        border = if (selected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else BorderStroke(
            1.dp, MaterialTheme.colorScheme.outline
        )
    ) {
        // The children are centred vertically inside the card's fixed 120dp height, less the
        // padding.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            // Product title
            Text(
                text = "Premium",
                modifier = Modifier.padding(4.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Determine product type text
            val productInfo = when {
                // "Lifetime" needs both the in-app type and this exact id. Any other in-app
                // product falls through to the else branch and shows "Unknown".
                content.product.type == ProductType.INAPP && content.product.id == "onetime_premium" -> "Lifetime"
                content.product.type == ProductType.SUBS -> {
                    // A subscription whose period is null also ends up as "Unknown" through the
                    // elvis operator below.
                    content.product.period?.let { period ->
                        when (period.unit) {
                            // Only 1, 3 and 6 months get named labels. For example, a value of 2
                            // gives "Every 2 months".
                            Period.Unit.MONTH -> when (period.value) {
                                1 -> "Monthly"
                                3 -> "Quarterly"
                                6 -> "Semi-annually"
                                else -> "Every ${period.value} months"
                            }

                            // Years, weeks and days use a named label only when the value is 1.
                            // For example, WEEK with a value of 2 gives "Every 2 weeks".
                            Period.Unit.YEAR -> if (period.value == 1) "Yearly" else "Every ${period.value} years"
                            Period.Unit.WEEK -> if (period.value == 1) "Weekly" else "Every ${period.value} weeks"
                            Period.Unit.DAY -> if (period.value == 1) "Daily" else "Every ${period.value} days"
                            Period.Unit.UNKNOWN -> "Unknown"
                        }
                    } ?: "Unknown"
                }

                else -> "Unknown"
            }

            // Display product details
            Text(
                text = productInfo,
                modifier = Modifier.padding(0.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = content.product.price.formatted,
                modifier = Modifier.padding(0.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )

            // Show free trial info if available
            if (subscriptionOptions.value) {
                // Each step of this chain is nullable, so a missing option, trial or free phase
                // leaves the period null.
                val freeTrialPeriod = content.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod
                // For a 7-day trial period, describePeriod returns "7 days", so the line reads "7
                // days free trial!".
                val text = freeTrialPeriod?.let { describePeriod(it) } + " free trial!"
                Text(
                    text = text,
                    modifier = Modifier.padding(0.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Gives a count and a unit, with the unit singular only when the value is 1. For example, MONTH
 * with a value of 3 gives "3 months". UNKNOWN gives "Unknown" whatever the value. The card uses
 * this to label the length of a free trial.
 */
fun describePeriod(period: Period): String {
    return when (period.unit) {
        Period.Unit.DAY -> if (period.value == 1) "1 day" else "${period.value} days"
        Period.Unit.WEEK -> if (period.value == 1) "1 week" else "${period.value} weeks"
        Period.Unit.MONTH -> if (period.value == 1) "1 month" else "${period.value} months"
        Period.Unit.YEAR -> if (period.value == 1) "1 year" else "${period.value} years"
        Period.Unit.UNKNOWN -> "Unknown"
    }
}
