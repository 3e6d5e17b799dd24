/*
 * Draws a top app bar with a close button on the left. Its title row holds an animated content
 * slot, followed by the saved total against the goal rounded to two places. The Int state chooses
 * what DialogSingletons.animatedContent shows, and ContentTransformSpec makes each change of state
 * swap instantly. The amount text resizes with a spring whenever its length changes. Closing is
 * left entirely to the caller through onExitButtonClick.
 */
package app.goals.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.goals.ui.DialogSingletons
import app.util.roundDouble
import com.drateren.jamjars.R

/**
 * The opt-in is needed because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SavingsExitBar(state : Int, currencySymbol: String, savedAmount : Double, goalAmount : Double,
                   onExitButtonClick: () -> Unit){
    // The container colour is set to the theme background, so the bar blends into the screen
    // behind it.
    TopAppBar(
        title = {
            Row(modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                // The content lambda passes its AnimatedContent scope (this) and the target state
                // (it) to DialogSingletons.animatedContent.
                AnimatedContent(
                    transitionSpec = ContentTransformSpec,
                    targetState = state,
                    content = {DialogSingletons.animatedContent(this, it)}
                )
                // The amounts are rounded to two places here, not to whole numbers as in
                // PremiumTopBar. animateContentSize lets the text's bounds grow or shrink smoothly
                // when digits are added or removed.
                Text(text = "${stringResource(R.string.top_bar_saved)} " +
                        "$currencySymbol${roundDouble(savedAmount,2)}/" +
                        "$currencySymbol${roundDouble(goalAmount,2)}",
                    modifier = Modifier.animateContentSize(spring()),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold)
            }
        },
        navigationIcon = {
            IconButton(onClick = onExitButtonClick) {
                // IconButton provides the touch target and sends taps to onExitButtonClick; the
                // icon inside it comes from DialogSingletons.
                DialogSingletons.closeIcon()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}
