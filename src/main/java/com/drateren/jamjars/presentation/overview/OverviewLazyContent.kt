/*
 * Builds the overview's lazy list from an OverviewState: pinned jars first under a label, then the
 * remaining jars, with a second label only when both groups exist. When invoked with a
 * LazyListScope, it adds header items and keyed item blocks. For each row in a block it creates a
 * JamJarItem over that group's list and calls it with the item scope and index. All screen state
 * is held in fields and forwarded unchanged to every row.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.dialog.Text
import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope
import app.models.JarType
import app.theme.JarTheme
import java.time.LocalDate

class OverviewLazyContent(
    private val overviewState: OverviewState,
    private val viewModel: OverviewViewModel,
    private val premiumViewModel: PremiumViewModel,
    private val context: Context,
    private val sortingVisible: MutableState<Boolean>,
    private val jarName: MutableState<String>,
    private val jarNote: MutableState<String>,
    private val jarCurrency: MutableState<String>,
    private val jarTag: MutableState<String>,
    private val jarDate: MutableState<LocalDate?>,
    private val jarCategory: MutableState<String>,
    private val isPinned: MutableState<Boolean>,
    private val isEditing: MutableState<Boolean>,
    private val jarColor: MutableState<JarTheme>,
    private val jarType: MutableState<JarType>,
    private val scope: CoroutineScope,
    private val settings: ScaffoldState,
    private val navigator: NavHostController
) : Function1<LazyListScope, Unit> {
    /**
     * The state comes from the constructor, so showing a newer OverviewState needs a new instance
     * of this class.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        val homeState = overviewState
        // Map values become a list so rows can be reached by index; their order follows the map's
        // iteration order.
        val pinnedJars = homeState.pinned.values.toList()
        if (homeState.pinned.isNotEmpty()) {
            lazyListScope.item { SectionLabel(stringResource(R.string.pinned_label)) }

            val list = pinnedJars
            // Rows are keyed by jar id, so Compose keeps each row's state and animation tied to
            // its jar when the order changes. Both blocks live in one list, so ids must be unique
            // across the pinned and other sections, because duplicate keys make the lazy list
            // fail.
            lazyListScope.items(list.size, { list[it].id }) { index ->
                    JamJarItem(
                        list,
                        viewModel,
                        premiumViewModel,
                        homeState,
                        context,
                        sortingVisible,
                        jarName,
                        jarNote,
                        jarCurrency,
                        jarTag,
                        jarDate,
                        jarCategory,
                        isPinned,
                        isEditing,
                        jarColor,
                        jarType,
                        scope,
                        settings,
                        navigator
                    )(this, index)
            }
        }
        val notPinnedJars = homeState.jamJars.values.toList()
        // Two pinned and zero other jars show only the pinned label; zero pinned and three other
        // jars show no label at all.
        if (homeState.pinned.isNotEmpty() && homeState.jamJars.isNotEmpty()) {
            lazyListScope.item { SectionLabel(stringResource(R.string.others_label)) }
        }

        // Empty maps add no items, so an empty state yields an empty list.
        if (homeState.jamJars.isNotEmpty()) {
            val list2 = notPinnedJars

            lazyListScope.items(list2.size, { list2[it].id }) { index ->
                    JamJarItem(
                        list2,
                        viewModel,
                        premiumViewModel,
                        homeState,
                        context,
                        sortingVisible,
                        jarName,
                        jarNote,
                        jarCurrency,
                        jarTag,
                        jarDate,
                        jarCategory,
                        isPinned,
                        isEditing,
                        jarColor,
                        jarType,
                        scope,
                        settings,
                        navigator
                    )(this, index)
            }
        }

    }
}

/** The label above the pinned jars and above the others. */
@androidx.compose.runtime.Composable
private fun SectionLabel(label: String) = Text(
    label,
    Modifier.padding(start = 16.dp, end = 32.dp),
    color = MaterialTheme.colorScheme.onBackground,
    style = MaterialTheme.typography.labelLarge,
)
