/*
 * Shows one onboarding page: a Lottie animation loaded from the app's assets, with a bold title
 * and a padded body line taken from string resources below it. The column centers all three items
 * vertically and horizontally within the full available height.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.drateren.jamjars.R

object MoneyGrowScreen {
    @Composable
    fun Content() {
        // The composition is null until the asset has been parsed, and LottieAnimation draws
        // nothing until then; remembering it keeps the parsed result across recompositions.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animations/money-grow.json"))
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Takes 80% of the column's height, so the two text lines share the remaining 20%.
            LottieAnimation(
                modifier = Modifier.fillMaxHeight(0.8f),
                composition = composition
            )
            Text(
                text = stringResource(R.string.line_one

                ),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The 40dp side padding makes the body text narrower than the title, and the 20dp top
            // padding separates it from the title.
            Text(
                text = stringResource(R.string.line_two),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp).padding(top = 20.dp),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }

}
