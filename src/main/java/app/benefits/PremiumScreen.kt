/*
 * Builds the premium screen: a top bar, the current status, a paywall while no offering is active,
 * a benefit table, FAQs and a restore link. PremiumContent takes its state holders and actions
 * from PremiumViewModel and reads each holder's value where it is drawn. Purchase and restore
 * results arrive on purchaseEventFlow and become short toasts through purchaseMessage. A product
 * pick either goes straight to purchaseProduct or, for a subscriber buying the one-time product,
 * waits in pendingProduct until the confirmation dialog is accepted. ManageButton forms the top
 * bar, and its title follows the premium flag.
 */
package app.benefits

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.dialog.AlertDialog
import common.hiltViewModel
import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import com.drateren.jamjars.presentation.premium.PurchaseStatus
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.StoreProduct
import fe.LinkColor
import app.benefits.ComposableSingletons.`lambda-0` as noButton
import app.benefits.ComposableSingletons.`lambda-1` as yesButton
import app.benefits.ComposableSingletons.`lambda-2` as noButtonAlt
import app.benefits.ComposableSingletons.`lambda-3` as yesButtonAlt
import app.benefits.ComposableSingletons.`lambda-4` as backButton
import app.benefits.ComposableSingletons.`lambda-5` as yesButtonSecond
import app.benefits.ComposableSingletons.`lambda-6` as noButtonSecond
import app.benefits.ComposableSingletons.`lambda-7` as yesButtonThird
import app.benefits.ComposableSingletons.`lambda-8` as noButtonThird
import app.benefits.ComposableSingletons.`lambda-9` as yesButtonFourth
import app.benefits.ComposableSingletons.`lambda-10` as noButtonFourth
import app.benefits.ComposableSingletons.`lambda-11` as yesButtonFifth
import app.benefits.ComposableSingletons.`lambda-12` as maxTenLimitText
import app.benefits.ComposableSingletons.`lambda-13` as unlimitedLimitText
import app.benefits.ComposableSingletons.`lambda-14` as maxTenLimitTextAlt
import app.benefits.ComposableSingletons.`lambda-15` as unlimitedLimitTextAlt
import app.benefits.ComposableSingletons.`lambda-16` as backIcon

object PremiumScreen {

    /**
     * Eight Benefit rows, each pairing a label with two composables; the whole list goes to
     * showBenefits, which is called whether or not the paywall shows.
     */
    val features =
        listOf(
            Benefit("Cloud backups", noButton, yesButton),
            Benefit("Shared Jars", noButtonAlt, yesButtonAlt),
            Benefit("Graphs", maxTenLimitText, unlimitedLimitText),
            Benefit("Archive jars", maxTenLimitTextAlt, unlimitedLimitTextAlt),
            Benefit("Notes", backButton, yesButtonSecond),
            Benefit("Alternate jar types", noButtonSecond, yesButtonThird),
            Benefit("Transaction history", noButtonThird, yesButtonFourth),
            Benefit("Number of Jars", noButtonFourth, yesButtonFifth),
        )

    @Composable
    fun PremiumContent(navController: NavHostController, model: PremiumViewModel = hiltViewModel()) {

        // Only the holders are taken here; each .value is read at its point of use inside the
        // layout.
        val faqItems = model.faqItems
        val freeTrial = model.freeTrial

        val offerings = model.offerings
        val products = model.products
        val premium = model.premium

        // showDialog survives recreation through rememberSaveable, while pendingProduct, held with
        // plain remember, starts null again, which is why the confirm action checks it for null.
        val showDialog = rememberSaveable { mutableStateOf(false) }
        val pendingProduct = remember {
            mutableStateOf<StoreProduct?>(null)
        }
        val context = LocalContext.current
        // Keyed on model, so the collection runs once for this view model and stops when the
        // screen leaves composition; statuses that map to null produce no toast.
        LaunchedEffect(model) {
            model.purchaseEventFlow.collect { status ->
                purchaseMessage(status)?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
            }
        }
        // Shown while showDialog is true; the first lambda only clears the flag, and the trailing
        // one buys the pending product and then clears it.
        AlertDialog(
            showDialog.value,
            "Upgrade to Lifetime",
            "Thanks for choosing Lifetime Premium. After upgrading, you will need to cancel your existing subscription through Google Play.",
            { showDialog.value = false }
        ) {
            if (pendingProduct.value != null) {
                model.purchaseProduct(context, pendingProduct.value!!)
            }
            // The dialog closes after the purchase call, and it also closes when there is no
            // pending product.
            showDialog.value = false
        }


        Scaffold(
            topBar = {
                ManageButton(navController, premium.value)
            },
            content = { innerPadding ->
                Column(Modifier.padding(innerPadding).verticalScroll(rememberScrollState())) {
                    CurrentStatus(offerings.value)
                    Divider(modifier = Modifier.height(1.dp))

                    // The paywall and its trailing divider appear only while
                    // offerings.value.isActive is false; onProductSelected just reports the choice
                    // to the model, and the last lambda starts the purchase.
                    if (offerings.value.isActive.not()) {
                        PaywallContent(
                            products = products.value,
                            freeTrialState = freeTrial.value,
                            isFreeTrial = freeTrial.value.isActive,
                            onProductSelected = { product ->
                                model.productsState(product)
                            }
                        ) { product ->
                            // Subscribers buying the one-time product confirm first
                            if (offerings.value.hasSubscription && product.type == ProductType.INAPP && product.id == "onetime_premium") {
                                // Example: a subscriber picking an INAPP product with id
                                // onetime_premium sees the dialog, while a subscription product,
                                // or any pick by a non-subscriber, is bought at once in the else
                                // branch.
                                showDialog.value = true
                                pendingProduct.value = product
                            } else {
                                model.purchaseProduct(context, product)
                            }
                        }

                        Divider(modifier = Modifier.height(1.dp))

                    }

                    showBenefits(features)

                    Divider(modifier = Modifier.height(1.dp))
                    FaqList(faqItems.value)

                    // Restore is offered at the end of the column in every state, with or without
                    // the paywall.
                    Text(modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            model.restorePurchases()
                        },
                        text = "Restore Purchases",
                        color = LinkColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        )
    }


    /** The toast for a purchase or restore result; none for Idle. */
    private fun purchaseMessage(status: PurchaseStatus) = when (status) {
        // Idle yields null, so the ?.let in the collector skips the toast; an InvalidRestore with
        // a null reason becomes "Nothing to restore" instead of a failure text.
        PurchaseStatus.Idle -> null
        PurchaseStatus.PendingPurchase -> "Your purchase is pending"
        PurchaseStatus.Purchased -> "Premium is active. Thank you!"
        is PurchaseStatus.InvalidPremium -> "Purchase failed: ${status.reason}"
        is PurchaseStatus.InvalidRestore -> status.reason?.let { "Restore failed: $it" } ?: "Nothing to restore"
    }

    /**
     * The title switches between the manage and upgrade labels on isManage, which PremiumContent
     * feeds from premium.value; on each click the navigation icon calls
     * RefreshAction(screenController) for a function value and then invokes it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ManageButton(
        screenController: NavHostController,
        isManage: Boolean,
    ) {
        TopAppBar (
            title = {
                Text(text = stringResource(if (isManage) R.string.manage_label else R.string.upgrade_label))
            },
            navigationIcon = {
                IconButton(onClick = { RefreshAction(screenController)() }) {
                    backIcon()
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary)
        )
    }
}
