package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import kotlinx.coroutines.CoroutineScope
import app.models.Jar
import app.models.JarType
import theme.JarTheme
import java.time.LocalDate
import kotlin.jvm.functions.Function4

/**
 * Content lambda for one lazy-list row; it draws jamJars[index], so the list must be the one whose
 * size was given to items().
 */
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
    private val jarColor: MutableState<JarTheme?>,
    private val jarType: MutableState<JarType>,
    private val scope: CoroutineScope,
    private val settings: c0.h3_2,
    private val navigator: s4.i_2,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The low bits of changed say whether itemScope is known to have changed; when they are
        // zero, ask the composer and record 4 (changed) or 2 (same).
        if ((changed and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        // The next bit slot does the same for index: 32 when it changed, 16 when it is the same.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip the item when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Index is in range only while jamJars is the same list whose size was passed to
            // items().
            val item = jamJars[index]
            JarItemContent(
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
                a0.k0_2.b(itemScope, Modifier),
                composer
            )
        }
    }
}
