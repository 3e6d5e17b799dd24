/*
 * Provides a composable lambda that draws the signup_screen string resource as bold 20sp Material
 * 3 text.
 */
package app.auth.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.drateren.jamjars.R

object SignupContentLambda {
    /**
     * stringResource only works inside composition, so the text is looked up each time this lambda
     * is composed.
     */
    val instance: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.signup_screen),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
