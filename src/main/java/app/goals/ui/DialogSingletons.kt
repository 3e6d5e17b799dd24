package app.goals.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.drateren.jamjars.R

import app.dialog.Text

object DialogSingletons {
    /**
     * Scaling follows the enclosing visibility transition through animateEnterExit. Enter uses
     * default scaleIn, while exit springs at stiffness 400f.
     */
    @OptIn(ExperimentalAnimationApi::class)
    val animatedContent: @Composable AnimatedVisibilityScope.(Int) -> Unit = { count ->
        Text(
            count.toString(),
            modifier = Modifier.animateEnterExit(
                enter = scaleIn(),
                exit = scaleOut(animationSpec = spring(stiffness = 400f))
            ),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * The same icon instance is shared by every caller and tinted from the theme colour y().
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Close,
            stringResource(R.string.cd_pin),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
