/*
 * Renders one jar row inside a lazy list. The holder keeps a jar list and all the shared screen
 * state, and invoking it with an item scope and an index picks that jar and hands it, with the
 * state, to JarItem. Every row built by the same caller receives the same MutableState objects, so
 * a value written through one row is seen by all of them.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope
import app.models.Jar
import app.models.JarType
import app.theme.JarTheme
import java.time.LocalDate

class JamJarItem(
    val jamJars: List<Jar>,
    private val viewModel: OverviewViewModel,
    private val premiumViewModel: PremiumViewModel,
    private val overviewState: OverviewState,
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
    private val navigator: NavHostController,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
            // The index must be valid for jamJars; callers pass indices from items(list.size)
            // built on this same list, so the range matches.
            val item = jamJars[index]
            JarItem(
                viewModel,
                premiumViewModel,
                overviewState,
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
                navigator,
                item,
                with(itemScope) { Modifier.animateItem() }
            )
    }
}
