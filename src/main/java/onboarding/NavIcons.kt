/*
 * Provides the back and forward arrow icons as composable lambdas, so they can be passed as slot
 * content wherever a navigation icon is expected. Both take their tint from the same expression,
 * and each gets its accessibility description from a string resource.
 */
package onboarding

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R
import h0.p0_2

object NavIcons {
    /**
     * Held as a value rather than declared as a function, so the same lambda instance is passed
     * each time.
     */
    val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = p0_2.a_5.current.f()
        )
    }

    val forwardIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Rounded.ArrowForward,
            contentDescription = stringResource(R.string.cd_forward),
            tint = p0_2.a_5.current.f()
        )
    }
}
