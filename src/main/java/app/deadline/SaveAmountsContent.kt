/*
 * Content block for an AnimatedContent whose target state is a Boolean. When the state is true, it
 * shows a full-size, top-aligned, horizontally centered column with up to three savings lines
 * taken from AmountsToSave. When it is false, it shows nothing. Each line joins resource strings,
 * the unit and the amount, rounded by AppUtils.roundDouble to 2 places.
 */
package app.deadline

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.stringResource
import app.util.AppUtils
import com.drateren.jamjars.R

class SaveAmountsContent(
    private val modifier: Modifier,
    private val amounts: AmountsToSave,
    private val unit: String,
) : @Composable AnimatedContentScope.(Boolean) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, targetState: Boolean) {
        // A false target state composes no children, so the transition runs between this column
        // and empty content.
        if (targetState) {
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null amount skips its line. If all three are null, the column is empty. The
                // text is the save_button string, a space, then the unit with no space before the
                // rounded amount, then a slash and the period string.
                amounts.savePerDay?.let {
                    Text(
                        text =
                            stringResource(R.string.save_button) + " " + unit + AppUtils.roundDouble(it, 2) +
                                "/" + stringResource(R.string.day),
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
                // The lines always appear in this fixed order: day, week, month.
                amounts.savePerWeek?.let {
                    Text(
                        text =
                            stringResource(R.string.save_button) + " " + unit + AppUtils.roundDouble(it, 2) +
                                "/" + stringResource(R.string.week),
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
                amounts.savePerMonth?.let {
                    Text(
                        text =
                            stringResource(R.string.save_button) + " " + unit + AppUtils.roundDouble(it, 2) +
                                "/" + stringResource(R.string.month),
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
            }
        }
    }
}
