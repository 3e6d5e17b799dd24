/*
 * Indicator lambda for a Material 3 tab row: it draws the default indicator, in the given color,
 * at the position of the tab whose index selectedTab holds.
 */
package app.deadline

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class TabIndicatorDrawer(
    private val color: Color,
    private val selectedTab: MutableState<Int>,
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // selectedTab.value must be a valid index into tabPositions, or this lookup throws.
        val currentTabPosition = tabPositions[selectedTab.value]
        TabRowDefaults.Indicator(
            Modifier.tabIndicatorOffset(currentTabPosition),
            color = color,
        )
    }
}
