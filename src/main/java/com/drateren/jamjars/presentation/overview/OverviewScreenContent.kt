/*
 * Renders the overview's bottom bar and gives each button its action. The sorting button gets a
 * SortingAction built from the scope, the mode state and the drawer. The export button switches
 * the mode to jar input before launching ManualJarClickCoroutine with the drawer. The settings
 * button navigates to the "settings" route and logs an analytics event. The jar button gets a
 * SettingsAction that clears and opens the jar form.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import android.os.Bundle
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.goals.ui.BottomBar
import com.drateren.jamjars.presentation.MainActivity
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import app.models.JarType
import app.theme.JarTheme
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every form state is owned by the caller and only passed through, so what SettingsAction writes
 * to it is seen wherever the caller reads those states.
 */
@Composable
fun OverviewScreenContent(
    premiumViewModel: PremiumViewModel,
    scope: CoroutineScope,
    overviewMode: MutableState<OverviewMode>,
    drawerState: DrawerState,
    navController: NavController,
    showForm: MutableState<Boolean>,
    context: Context,
    viewModel: OverviewViewModel,
    titleText: MutableState<String>,
    nameText: MutableState<String>,
    amountText: MutableState<String>,
    goalText: MutableState<String>,
    deadlineText: MutableState<LocalDate?>,
    noteText: MutableState<String>,
    isPinned: MutableState<Boolean>,
    isShared: MutableState<Boolean>,
    selectedTheme: MutableState<JarTheme>,
    selectedType: MutableState<JarType>
) {
    // isPremium passes the premium view model's current value. In the export lambda the mode is
    // set before the coroutine launches, so the coroutine starts with JAR_INPUT already in place.
    // Archive navigation is left to ArchiveClickAction.
    BottomBar(
        isPremium = premiumViewModel.premium.value,
        onSortingClick = SortingAction(
            scope = scope,
            sortState = overviewMode,
            drawerState = drawerState
        ),
        onArchiveClick = ArchiveClickAction(navController),
        onExportClick = {
            overviewMode.value = OverviewMode.JAR_INPUT
            scope.launch { ManualJarClickCoroutine(drawerState)() }
        },
        onSettingsClick = {
            navController.navigate(
                route = "settings",
                navOptions = null
            )
            MainActivity.analytics.logEvent(
                "settings_click", Bundle()
            )
        },
        onJarClick = SettingsAction(
            showForm = showForm,
            titleText = titleText,
            nameText = nameText,
            amountText = amountText,
            goalText = goalText,
            deadlineText = deadlineText,
            noteText = noteText,
            isPinned = isPinned,
            isShared = isShared,
            selectedTheme = selectedTheme,
            selectedType = selectedType,
            context = context,
            viewModel = viewModel
        )
    )
}
