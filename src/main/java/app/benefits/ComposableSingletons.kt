package app.benefits

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import theme.AnswerColors

// Cached composable lambdas: yes/no icons, limit labels and a back icon.
object ComposableSingletons {

    /**
     * Lambdas 0 to 11 alternate "No" (even) and "Yes" (odd). Every even one repeats lambda-0's
     * call and every odd one repeats lambda-1's.
     */
    @JvmField val `lambda-0`: @Composable (Modifier) -> Unit = { modifier ->
        Icon(Icons.Filled.Close, "No", modifier, AnswerColors.negative)
    }

    @JvmField val `lambda-1`: @Composable (Modifier) -> Unit = { modifier ->
        Icon(Icons.Filled.Check, "Yes", modifier, AnswerColors.positive)
    }

    @JvmField val `lambda-2` = `lambda-0`
    @JvmField val `lambda-3` = `lambda-1`
    @JvmField val `lambda-4` = `lambda-0`
    @JvmField val `lambda-5` = `lambda-1`
    @JvmField val `lambda-6` = `lambda-0`
    @JvmField val `lambda-7` = `lambda-1`
    @JvmField val `lambda-8` = `lambda-0`
    @JvmField val `lambda-9` = `lambda-1`
    @JvmField val `lambda-10` = `lambda-0`
    @JvmField val `lambda-11` = `lambda-1`

    /**
     * Only the label text differs from lambda-13.
     */
    @JvmField val `lambda-12`: @Composable (Modifier) -> Unit = { modifier ->
        Text("10 max", modifier, fontSize = 12.sp, textAlign = TextAlign.Center)
    }

    @JvmField val `lambda-13`: @Composable (Modifier) -> Unit = { modifier ->
        Text("Unlimited", modifier, fontSize = 12.sp, textAlign = TextAlign.Center)
    }

    /**
     * Same as lambda-12. Lambda-15 likewise repeats lambda-13.
     */
    @JvmField val `lambda-14` = `lambda-12`
    @JvmField val `lambda-15` = `lambda-13`

    /**
     * The back arrow of the top bar.
     */
    @JvmField val `lambda-16`: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "Back", tint = MaterialTheme.colorScheme.onBackground)
    }

}
