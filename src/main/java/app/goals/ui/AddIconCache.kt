/*
 * Holds one shared composable lambda that draws the outlined plus icon, labelled with the
 * add-new-jar string for accessibility.
 */
package app.goals.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.drateren.jamjars.R

object AddIconCache {
    val addIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Add, stringResource(R.string.add_new_jar))
    }
}
