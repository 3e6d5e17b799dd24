/*
 * Draws a top app bar that shows the saved total against the goal as whole numbers, with an
 * optional premium button at the end. The bar keeps no state of its own: amounts, currency symbol
 * and premium flag all come from the caller. The only thing it remembers is the infinite
 * transition behind the sweep animation. When hideAction is false, a button with a rounded border
 * in the theme's primary colour appears. For non-premium users it shows "Go Premium!" over a
 * moving gradient; for premium users it shows "Manage" on a transparent fill. In both cases a tap
 * calls onPremiumClicked.
 */
package app.goals.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import com.drateren.jamjars.R
import app.util.roundDouble

/**
 * TopAppBar is marked experimental in Material 3, so this opt-in is required for the call below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumTopBar(currencySymbol : String, savedAmount : Double, goalAmount : Double,
                  isPremium : Boolean, hideAction : Boolean,
                  onPremiumClicked : () -> Unit){
    // The title rounds both amounts to zero places and converts them to Long, so no decimal part
    // is shown: a goal of 5000.0 reads "5000", not "5000.0". maxLines = 1 keeps the title on a
    // single line.
    TopAppBar(
        title = {
            val message = "${stringResource(R.string.top_bar_saved)} " +
                    "$currencySymbol${roundDouble(savedAmount, 0).toLong()}/" +
                    "$currencySymbol${roundDouble(goalAmount, 0).toLong()}"
            Text(text = message,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1)
        },
        actions = {
            if(!hideAction){
                // The same colour drives both the border and the tint of the sweep, so the two
                // always match the theme.
                val goldColor = MaterialTheme.colorScheme.primary
                // One shape is shared by border and background, so the fill is clipped to the same
                // rounded outline the border draws.
                val shape = RoundedCornerShape(20.dp)
                // Modifier order matters here. Padding comes first, so the border, fill and
                // clickable area all sit inside the outer 8.dp and the tap target is just the
                // bordered box.
                Box(modifier = Modifier.padding(8.dp)
                    .border(BorderStroke(2.dp, goldColor), shape)
                    .background(if(!isPremium) {
                        // With three evenly spaced stops, the tint sits halfway along the gradient
                        // and fades to transparent at both ends, which gives a single moving band.
                        val colors = listOf(Color.Transparent,
                            goldColor.copy(alpha = 0.4f),
                            Color.Transparent)
                        // Animated sweep across the button while the user is not premium
                        val infinite = rememberInfiniteTransition()
                        // The transition is created inside the non-premium branch, so it only
                        // exists and runs while isPremium is false. The offset goes from 0 to 3000
                        // over 5000 ms and then jumps back to 0.
                        val offset = infinite.animateFloat(0f, 3000f,
                            infiniteRepeatable(tween(5000), RepeatMode.Restart))
                        // The start stays at the origin while the end moves along the diagonal.
                        // When the offset is 1500, the tinted middle stop lies near (750, 750) px,
                        // so the band travels across the button.
                        Brush.linearGradient(
                            colors,
                            start = Offset.Zero,
                            end = Offset(offset.value, offset.value))
                    } else Brush.linearGradient(listOf(Color.Transparent, Color.Transparent),
                        start = Offset.Zero, end = Offset.Zero), shape)
                    .clickable(onClick = onPremiumClicked),
                    contentAlignment = Alignment.Center) {
                    // The inner 8.dp padding keeps the label clear of the 2.dp border and its
                    // rounded corners.
                    Text(modifier = Modifier.padding(8.dp), text = if(isPremium) "Manage" else "Go Premium!")
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}
