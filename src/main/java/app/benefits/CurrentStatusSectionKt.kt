/*
 * Renders a centred status block from one CurrentSubState, picking which lines to show from its
 * isLifetime, isActive and willRenew flags. When isLifetime is set, the status is a single
 * message, and the dates, renewal note and store link are skipped. An active non-lifetime state
 * adds its purchase and expiry dates plus a renewal note. Any inactive state adds a restore hint.
 * The composable keeps no state of its own and redraws from whatever CurrentSubState the caller
 * passes in.
 */
package app.benefits

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fe.ActiveStatusColor
import fe.InactiveStatusColor
import fe.LinkColor
import app.dialog.Text

@Composable
internal fun CurrentStatus(
    currentSubState: CurrentSubState,
) {
    // The handler is read here, during composition, because the click lambda below runs outside
    // composition and cannot read a CompositionLocal itself.
    val uriHandler = LocalUriHandler.current

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
    ) {

        Text(
            text = "Current Status",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(8.dp),
            textAlign = TextAlign.Center,
        )

        Text(
            text = buildAnnotatedString {

                // Lifetime takes precedence over isActive: a lifetime state shows its message even
                // when isActive is false, so the Active/Inactive word appears only for
                // subscriptions.
                if (currentSubState.isLifetime) {
                    append("You have Lifetime Premium!")
                } else {
                    append("Subscription status: ")
                    if (currentSubState.isActive) {
                        // Only the status word gets a colour; withStyle limits the span to text
                        // appended inside its block, so the prefix keeps the default colour.
                        withStyle(SpanStyle(color = ActiveStatusColor)) {
                            append("Active")
                        }
                    } else {
                        withStyle(SpanStyle(color = InactiveStatusColor)) {
                            append("Inactive")
                        }
                    }
                }
            },
            fontSize = 13.sp,
            lineHeight = 13.sp,
            textAlign = TextAlign.Center,
        )

        // The dates are shown as the raw strings held in the state, with no parsing or formatting.
        // For example, isLifetime=false with isActive=true shows both dates, while isActive=false
        // skips them.
        if (!currentSubState.isLifetime && currentSubState.isActive) {
            Text(
                text = "Last renewed at ${currentSubState.latestPurchaseDate}.",
                fontSize = 13.sp,
                lineHeight = 13.sp,
                textAlign = TextAlign.Center,
            )

            Text(
                text = "Will expire at ${currentSubState.expirationDate}.",
                fontSize = 13.sp,
                lineHeight = 13.sp,
                textAlign = TextAlign.Center,
            )

            // These two renewal notes set no lineHeight, unlike the neighbouring texts.
            if (currentSubState.willRenew) {
                Text(
                    text = "Subscription will automatically renew.",
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            } else {
                Text(
                    text = "Subscription will not automatically renew.",
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // This depends only on isActive, so a lifetime state with isActive false shows this hint
        // under the lifetime message.
        if (!currentSubState.isActive) {
            Text(
                text = "Purchased Premium previously? Click Restore Purchases below.",
                fontSize = 13.sp,
                lineHeight = 13.sp,
                textAlign = TextAlign.Center,
            )
        }

        // The store link is built on each click from isActive: an active subscription gets the
        // deeper link, and any other non-lifetime state gets the general subscriptions page.
        if (!currentSubState.isLifetime) {
            Text(
                text = "Manage in Google Play",
                color = LinkColor,
                fontSize = 14.sp,
                modifier = Modifier.clickable {
                    // Points at the premium subscription while one is active
                    val deepLink = if (currentSubState.isActive) {
                        "https://play.google.com/store/account/subscriptions?sku=premium&package=com.example.jamjars"
                    } else {
                        "https://play.google.com/store/account/subscriptions"
                    }
                    uriHandler.openUri(deepLink)
                },
                textAlign = TextAlign.Center,
            )
        }
    }
}
