package app.settings

import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.r3_2
import app.ui.prefs.PrefsScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import s4.x_2

internal class PrefsScreenLambda(
    private val viewModel: SettingsViewModel,
    private val showPrivacyRequest: MutableState<Boolean>,
    private val showTermsRequest: MutableState<Boolean>,
    private val session: x_2,
    private val prefs: Map<String, String>,
    private val pickFile: ManagedActivityResultLauncher<String, Uri?>,
    private val mimeType: MutableState<String>,
    private val createFile: ManagedActivityResultLauncher<String, Uri?>,
    private val view: r3_2,
    private val showDeleteRequest: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
) : Function1<PrefsScope, Unit> {
    /**
     * Builds the settings screen as headed groups in a fixed order: account, general, currency,
     * biometric, backup, settings, info.
     */
    override fun invoke(it: PrefsScope) {
        it.group(
            PrefsGroupContent(viewModel, showPrivacyRequest, showTermsRequest, session),
            accountHeader
        )

        it.group(
            groupLambda,
            groupHeader
        )

        it.group(
            CurrencyPrefsGroup(prefs),
            currencyHeader
        )

        // The biometric group is added only on API 30 (Android 11) and above. Older devices skip
        // it, and the following groups move up.
        if (Build.VERSION.SDK_INT >= 30) {
            it.group(
                BiometricPrefsGroup(viewModel),
                biometricHeader
            )
        }

        it.group(
            BackupPrefsGroup(pickFile, mimeType, createFile),
            backupHeader
        )

        it.group(
            SettingsPrefsContent(view),
            settingsHeader
        )

        it.group(
            PrefsGroupLambda(showDeleteRequest, showDeleteDialog),
            infoHeader
        )
    }
}
