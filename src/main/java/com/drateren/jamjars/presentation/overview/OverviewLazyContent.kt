package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope
import app.models.JarType
import theme.JarTheme
import java.time.LocalDate
import kotlin.jvm.functions.Function1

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
    private val jarColor: MutableState<JarTheme?>,
    private val jarType: MutableState<JarType>,
    private val scope: CoroutineScope,
    private val settings: c0.h3_2,
    private val navigator: s4.i_2
) : Function1<LazyListScope, Unit> {
    /**
     * Order is: pinned label, pinned jars, "others" label only when both sections have jars, then
     * the other jars. With no jars at all, nothing is added.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        val homeState = overviewState
        // The snapshot follows the map's iteration order, and the same list gives both the item
        // count and each row's data, so indexes stay in range.
        val pinnedJars = homeState.pinned.values.toList()
        if (homeState.pinned.isNotEmpty()) {
            lazyListScope.item(null, null, OverviewComposableCache.pinnedLabelLambda)

            val list = pinnedJars
            lazyListScope.items(
                list.size,
                JarPropertySelectorA?.let { IndexedItemMapper(it, list) },
                IndexedListItemMapper(PinnedContentTypeSelector, list),
                q0.b_2.c(
                    -632812321,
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
                    ),
                    true
                )
            )
        }
        val notPinnedJars = homeState.jamJars.values.toList()
        // The "others" label only separates the two sections, so it is left out when either one is
        // empty.
        if (homeState.pinned.isNotEmpty() && homeState.jamJars.isNotEmpty()) {
            lazyListScope.item(null, null, OverviewComposableCache.othersLabelLambda)
        }

        if (homeState.jamJars.isNotEmpty()) {
            val list2 = notPinnedJars

            // This uses the same group key and row lambda as the pinned section, but with list2,
            // so its rows come from the unpinned jars.
            lazyListScope.items(
                list2.size,
                JarPropertySelectorB?.let { IndexedItemMapper2(it, list2) },
                IndexedNullMapper(NullResultLambda, list2),
                q0.b_2.c(
                    -632812321,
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
                    ),
                    true
                )
            )
        }

    }
}
