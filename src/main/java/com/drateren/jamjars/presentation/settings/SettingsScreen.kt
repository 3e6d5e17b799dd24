/*
 * Builds the settings screen around a preferences list backed by the app's DataStore. The screen
 * owns four dialog flags and two file launchers and hands them to PrefsScreenLambda, so rows in
 * the list can open the dialogs and pickers. The dialogs themselves are drawn after the scaffold.
 * Picked files go to the view model's export and import, and its toast events are shown while the
 * screen is composed.
 */
package com.drateren.jamjars.presentation.settings

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.settings.ClearDeleteDialogFlag
import app.settings.ClearPrivacyFlag
import app.settings.ClearTermsFlag
import app.settings.DeleteAccountAction
import app.settings.DismissDialogAction
import app.settings.HtmlDescriptionContent
import app.settings.OkButtonComposable
import app.settings.PrefsScreenLambda
import app.settings.RefreshSettingsAction
import app.settings.LogOutAction
import app.settings.SettingsEvent
import app.settings.backButtonLambda
import app.settings.backgroundLambda
import app.settings.topBarLambda
import app.ui.prefs.PrefsScreen
import com.drateren.jamjars.R
import common.dataStore
import common.hiltViewModel

/**
 * The settings: preferences stored in the app's DataStore, backup export and import, the account
 * (log in, log out, delete), feedback and the legal texts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(nav: NavHostController) {
    val viewModel: SettingsViewModel = hiltViewModel()
    val context = LocalContext.current
    // The dialog flags use plain remember, so an open dialog is closed after the activity is
    // recreated.
    val showLogout = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }
    val showPrivacy = remember { mutableStateOf(false) }
    val showTerms = remember { mutableStateOf(false) }
    val importTitle = remember { mutableStateOf("Import data") }
    // CreateDocument lets the user choose where to write a new JSON file. The uri is null when
    // they cancel, and only a real uri reaches exportBackup.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) viewModel.exportBackup(uri)
    }
    // GetContent returns the chosen file's uri, or null if the user cancels, in which case nothing
    // is imported.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.importBackup(uri)
    }
    // The effect is keyed on the view model, so the collector restarts only if a different view
    // model instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.eventsFlow.collect { event ->
            when (event) {
                is SettingsEvent.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Each currency keeps its key and gets a display label; for example, name Euro with symbol €
    // becomes "Euro (€)".
    val currencies = viewModel.uiState.value.currencies.mapValues { "${it.value.name} (${it.value.symbol})" }
    val content = PrefsScreenLambda(
        viewModel, showLogout, showDelete, nav, currencies, exportLauncher, importTitle, importLauncher,
        LocalUriHandler.current, showPrivacy, showTerms,
    )

    Scaffold(topBar = {
        TopAppBar(title = topBarLambda, navigationIcon = { IconButton(RefreshSettingsAction(nav), content = backButtonLambda) })
    }) { padding ->
        Box(Modifier.padding(padding)) {
            // The background is drawn first, so the preferences list lies on top of it in the Box.
            backgroundLambda()
            PrefsScreen(context.dataStore, content = content)
        }
    }

    // The dialogs sit outside the scaffold and draw whenever their flag is true, whichever row set
    // it.
    app.dialog.AlertDialog(
        show = showLogout.value,
        dialogTitle = "Log out?",
        dialogText = "Shared jars are removed from this device until you log in again.",
        onDialogDismiss = DismissDialogAction(showLogout),
        onDialogConfirm = LogOutAction(viewModel, showLogout),
    )
    app.dialog.AlertDialog(
        show = showDelete.value,
        dialogTitle = "Delete account?",
        dialogText = "Your account is deleted and your shared jars stop being shared. This cannot be undone.",
        onDialogDismiss = ClearDeleteDialogFlag(showDelete),
        onDialogConfirm = DeleteAccountAction(viewModel, showDelete),
    )
    // The privacy and terms texts come from string resources and are rendered as HTML by
    // HtmlDialog.
    HtmlDialog(showPrivacy, stringResource(R.string.privacy), stringResource(R.string.privacy_text), ClearPrivacyFlag(showPrivacy))
    HtmlDialog(showTerms, stringResource(R.string.tandcs), stringResource(R.string.terms_text), ClearTermsFlag(showTerms))
}

/** A legal text (HTML, links work) with an Ok button. */
@Composable
private fun HtmlDialog(show: MutableState<Boolean>, title: String, html: String, onDismiss: () -> Unit) {
    // Nothing is composed while the flag is false.
    if (show.value) {
        // Back or a tap outside runs onDismiss, while the Ok button gets the flag itself.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { OkButtonComposable(show).Content() },
            title = { Text(title) },
            text = { HtmlDescriptionContent(html)() },
        )
    }
}
