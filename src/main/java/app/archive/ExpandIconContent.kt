/*
 * Draws a 32 dp arrow icon that reflects a shared expanded flag, pointing up while expanded and
 * down while collapsed. The icon only reads the flag, so whoever owns the state must toggle it.
 * Because the flag's value is read inside the composable, the icon recomposes whenever that value
 * changes.
 */
package app.archive

import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drateren.jamjars.R

class ExpandIconContent(private val expanded: MutableState<Boolean>) {
    @Composable
    public operator fun invoke() {
        val icon = if (expanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown
        Icon(
            imageVector = icon,
            contentDescription = stringResource(R.string.cd_expand),
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colors.p()
        )

    }
}
