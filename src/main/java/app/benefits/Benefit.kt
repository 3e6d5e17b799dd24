/*
 * One comparison row: a feature label and composables drawing its free and premium cells.
 */
package app.benefits

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class Benefit(
    val feature: String,
    val freeContent: @Composable (modifier: Modifier) -> Unit,
    val premiumContent: @Composable (modifier: Modifier) -> Unit
)
