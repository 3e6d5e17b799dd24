/*
 * Lays out an FAQ section: a heading, one collapsible row per Faq with a divider after each, and a
 * contact line at the end. FaqList only arranges the items, while each FaqItem owns its own
 * expanded flag in saveable state, so open answers survive configuration changes. Both the row and
 * its icon button flip that same flag, and AnimatedContent animates the answer in and out.
 * ContactSupport opens a mail link through the platform URI handler when tapped.
 */
package app.benefits

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drateren.jamjars.R
import fe.LinkColor
import app.dialog.Text
import app.models.Faq

@Composable
internal fun FaqList(
    faqs: List<Faq>,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(
            text = "FAQs",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(8.dp),
        )
        // An empty list leaves only the heading and the contact line. Every item, including the
        // last, is followed by a divider.
        faqs.forEach { faq ->
            FaqItem(faq)
            Divider(
                modifier = Modifier.height(1.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.7f),
            )
        }

        ContactSupport()
    }
}

@Composable
internal fun FaqItem(faq: Faq) {
    // Saveable state here is tied to the item's position in the list rather than to the Faq
    // itself, because the loop supplies no key.
    var expanded by rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .clickable {
                // The whole row toggles, so tapping the question text opens the answer just as the
                // icon does.
                expanded = !expanded
            },
    ) {
        Text(
            text = faq.question,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.fillMaxWidth(0.85f),
        )

        // In a Row, fillMaxWidth fills the width left over after the question's 85%, so the button
        // gets the remaining 15%.
        IconButton(
            onClick = { expanded = !expanded },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Icon(
                imageVector = if (expanded) {
                    Icons.Default.ExpandLess
                } else {
                    Icons.Default.ExpandMore
                },
                contentDescription = stringResource(R.string.cd_expand),
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }

    // When collapsed, the lambda emits nothing, so the animation runs between the answer and empty
    // space below the row.
    AnimatedContent(
        targetState = expanded,
    ) { isExpanded ->
        if (isExpanded) {
            Text(
                text = faq.answer,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                fontSize = 12.sp,
                modifier = Modifier.padding(bottom = 4.dp),
            )
        }
    }
}

@Composable
internal fun ContactSupport() {
    val uriHandler = LocalUriHandler.current
    // The clickable modifier covers the whole text, so the plain prefix opens mail too, not just
    // the coloured span.
    Text(
        text = buildAnnotatedString {
            append("Still have questions? ")
            withStyle(SpanStyle(color = LinkColor)) {
                append("Email me")
            }
        },
        modifier = Modifier
            .padding(8.dp)
            .clickable {
                uriHandler.openUri("mailto:contact@jamjars.example?Subject=JamJars Subscription Help")
            },
    )
}
