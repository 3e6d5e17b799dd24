/*
 * Builds a full-screen centered column for maintenance notices: a looping asset animation, a bold
 * title from resources, the caller's message and a button that calls onDismiss, with weights
 * deciding how vertical space is shared.
 */
package app.maintenance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.Text
import app.dialog.Button
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.drateren.jamjars.R

/**
 * Shows a maintenance screen with an animation, a title, a message and a confirm button.
 *
 * @param message The maintenance message to display.
 * @param onDismiss A lambda to be executed when the confirm button is clicked.
 */

@Composable
fun showMaintenanceMessage(message: String, onDismiss: () -> Unit) {
    // The composition is loaded from the app's assets and remembered across recompositions; until
    // loading finishes it is null and the animation shows nothing.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animations/under-construction.json"))
    Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Int.MAX_VALUE iterations keeps the animation looping for as long as the screen is shown
        // in practice.
        LottieAnimation(
                composition = composition,
                modifier = Modifier.weight(0.2f, fill = false),
                restartOnPlay = true,
                iterations = Int.MAX_VALUE
        )
        // With fill = false each weight caps a child's height at its share of the 0.65 total
        // weight without forcing it; e.g. the animation gets at most 0.2 / 0.65, about 31%, and
        // leftover space is centered.
        Text(
                modifier = Modifier.weight(0.1f, fill = false).fillMaxWidth(),
                text = stringResource(R.string.maintenance_page_title),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
        )
        Text(
                modifier = Modifier.weight(0.25f, fill = false).fillMaxWidth().padding(horizontal = 20.dp).padding(top = 10.dp),
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
        )
        // The button spans 85% of the column width.
        Button(
                text = "Confirm",
                modifier = Modifier.weight(0.1f, fill = false).fillMaxWidth(0.85f),
                onClick = { onDismiss() }
        )
    }
}
