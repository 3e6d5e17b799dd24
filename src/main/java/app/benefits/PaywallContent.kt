package app.benefits

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.MainActivity
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.StoreProduct
import app.dialog.Button
import app.theme.ButtonContentColor

/**
 * The main content of the paywall.
 *
 * This component displays available subscription products in a grid layout and handles
 * the selection and purchase process. It adapts its messaging and button text based on
 * whether there's an active free trial and the type of product (subscription or lifetime).
 *
 * @param products List of available subscription products
 * @param freeTrialState The current state of the free trial
 * @param isFreeTrial Whether there's an active free trial
 * @param onProductSelected Callback when a product is selected
 * @param onProductPurchased Callback when the purchase button is clicked
 */
@Composable
fun PaywallContent(products: List<Package>, freeTrialState: FreeTrialState, isFreeTrial: Boolean, onProductSelected: (StoreProduct) -> Unit, onProductPurchased: (StoreProduct) -> Unit) {
    val gridState = rememberLazyGridState()
    // -1 means no card is selected. The purchase button is enabled only above -1, which keeps
    // products[selectedIndex] in range when clicked.
    val selectedIndex = remember { mutableStateOf(-1) }
    // Uses the same product-type and id check as SubscriptionCard's "Lifetime" label, so the
    // button wording matches the card.
    val isLifetime = remember { mutableStateOf(false) }

    // Determine button text based on purchase state
    val buttonText = when {
        // The free-trial wording takes precedence even when the lifetime product is selected.
        isFreeTrial -> "Start free trial"
        isLifetime.value -> "Confirm one-time purchase"
        else -> "Confirm subscription"
    }

    Column(modifier = Modifier.padding(8.dp)) {
        // Free trial banner
        AnimatedVisibility(freeTrialState.isActive) {
            // The banner is only composed while the trial is active, and it animates in and out as
            // that changes.
            FreeTrialBanner(freeTrialState)
        }

        // Product selection grid
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .height(250.dp)
                .fillMaxWidth()
                .selectableGroup(),
            state = gridState,
            horizontalArrangement = Arrangement.Center,
            verticalArrangement = Arrangement.Center,
        ) {
            // Selection is stored by position, not by package. If products is reordered, the
            // selected index points at whatever package now sits there. Each tap logs an analytics
            // event whose name ends with the package identifier.
            items(products.size) { index ->
                SubscriptionCard(
                    selected = selectedIndex.value == index,
                    onSelected = {
                        selectedIndex.value = index
                        onProductSelected(products[index].product)
                        isLifetime.value = products[index].product.type == ProductType.INAPP
                                && products[index].product.id == "onetime_premium"
                        MainActivity.analytics.logEvent("selected_product_${products[index].identifier}", Bundle())
                    },
                    content = products[index]
                )
            }
        }

        // Purchase button
        Button(
            onClick = { onProductPurchased(products[selectedIndex.value].product) },
            text = buttonText,
            enabled = selectedIndex.value > -1,
            modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            containerColor = if (selectedIndex.value > -1) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.onBackground,
            contentColor = ButtonContentColor,
            borderWidth = 1.dp,
        )

        // Disclaimer text
        Text(
            text = stringResource(R.string.sub_disclaimer),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 10.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(8.dp)
        )
    }
}
