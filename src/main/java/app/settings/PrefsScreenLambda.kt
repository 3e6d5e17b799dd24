/*
 * Lays out the whole settings screen as a fixed sequence of groups, each pairing a content object
 * with one of the ...GroupLambda values. The constructor only carries the state, launchers, prefs
 * map and URI handler that the groups need; nothing is read until invoke runs. Groups are added in
 * call order, so moving a call reorders the screen. The biometric group is added only on API 30 or
 * higher.
 */
package app.settings

import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import app.ui.prefs.PrefsScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import androidx.navigation.NavHostController

internal class PrefsScreenLambda(
    private val viewModel: SettingsViewModel,
    private val showLogoutRequest: MutableState<Boolean>,
    private val showDeleteRequest: MutableState<Boolean>,
    private val navController: NavHostController,
    private val prefs: Map<String, String>,
    private val exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val importTitle: MutableState<String>,
    private val importLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val view: UriHandler,
    private val showPrivacyRequest: MutableState<Boolean>,
    private val showTermsRequest: MutableState<Boolean>,
) : Function1<PrefsScope, Unit> {
    override fun invoke(it: PrefsScope) {
        // These flags are the same MutableState objects the caller holds, so any row that sets one
        // changes state that the caller can read.
        it.group(
            PrefsGroupContent(viewModel, showLogoutRequest, showDeleteRequest, navController),
            accountGroupLambda
        )

        it.group(
            PrefsGroupLayout,
            appearanceGroupLambda
        )

        it.group(
            CurrencyPrefsGroup(prefs),
            functionalityGroupLambda
        )

        // SDK_INT 30 is Android 11. Below that, the biometric group is left out entirely rather
        // than shown disabled.
        if (Build.VERSION.SDK_INT >= 30) {
            it.group(
                BiometricPrefsGroup(viewModel),
                securityGroupLambda
            )
        }

        it.group(
            BackupPrefsGroup(exportLauncher, importTitle, importLauncher),
            backupGroupLambda
        )

        it.group(
            SettingsPrefsContent(view),
            feedbackGroupLambda
        )

        it.group(
            PrefsGroupLambda(showPrivacyRequest, showTermsRequest),
            miscGroupLambda
        )
    }
}
