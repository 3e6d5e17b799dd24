/*
 * Supplies parameterless composable lambdas suited to slots such as a field's label or icon. One
 * shows the email string as a label, and two show the filled lock and email Material icons with
 * content descriptions for accessibility.
 */
package app.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R

object IconContent {
    val emailFieldLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.email_field),
        )
    }
    /**
     * The description is a fixed literal, so unlike the email icon it is not localized through
     * string resources.
     */
    val lockIconLambda: @Composable () -> Unit = {
        val iconToUse = Icons.Filled.Lock

        Icon(
            imageVector = iconToUse,
            contentDescription = "Lock"
        )
    }
    /**
     * Reuses the email field string as its description, so the icon and the label are announced
     * with the same text.
     */
    val emailIconLambda: @Composable () -> Unit = {
        val iconToUse1 = Icons.Filled.Email

        Icon(
            imageVector = iconToUse1,
            contentDescription = stringResource(R.string.email_field)
        )
    }
}
