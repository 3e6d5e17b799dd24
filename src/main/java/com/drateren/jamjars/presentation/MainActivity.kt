/*
 * Hosts the app's Compose UI behind an optional biometric or device-credential gate, chooses a
 * light or dark color scheme, and hands navigation to AppNavHost with a start route from
 * SplashScreenViewModel. The authenticated flag links the prompt callback to the splash screen,
 * which stays up while the view model reports the lock enabled and the flag is still false. The
 * theme starts from the system night mode, then a launched effect reapplies it from the view
 * model's pageIndexState. onCreate must run before onResume or onActivityResult, because it
 * assigns the update checker they both use.
 */
package com.drateren.jamjars.presentation

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.splashscreen.SplashScreenViewModel
import common.BaseActivity
import common.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.AppNavHost
import app.data.local.PreferenceKeys
import app.theme.LocalDarkTheme
import theme.AppTheme
import theme.DarkColorScheme
import theme.LightColorScheme
import theme.ThemeState
import app.di.InAppUpdateChecker

class MainActivity : BaseActivity() {
    private val splashViewModel by viewModels<SplashScreenViewModel>()

    /**
     * Assigned at the end of onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var inAppUpdate: InAppUpdateChecker

    /**
     * Registered as a field initializer so it exists before the activity starts; the empty
     * callback means a denial changes nothing in this class.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    companion object {
        /**
         * Static holder so other code can log events; it is only usable after the first onCreate
         * has set it.
         */
        lateinit var analytics: FirebaseAnalytics
    }
    /**
     * Read by the splash keep-on-screen condition; true once the prompt succeeds or when the
     * prompt is skipped.
     */
    private var authenticated: Boolean = false

    private fun isNightMode(): Boolean {
        // The safe-call chain yields null if any part is missing, and null never equals
        // UI_MODE_NIGHT_YES, so the method then reports day mode.
        val currentNightMode = this.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val checker = this.inAppUpdate
        when {
            // Only request code 500 with a non-OK result is handled; every other result falls
            // through the when with no action.
            requestCode == 500 && resultCode != Activity.RESULT_OK -> {
                Log.e("ERROR", "Update flow failed! Result code: $resultCode")
                Toast.makeText(checker.parentActivity, checker.parentActivity.getString(R.string.failed_update), Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the splash screen up until the biometric login has succeeded
        installSplashScreen().setKeepOnScreenCondition {
            // The splash only waits while the biometric lock is on and the prompt has not yet
            // succeeded; without the lock it is dismissed at once.
            splashViewModel.biometricLockEnabled && !authenticated
        }
        // Combining BIOMETRIC_STRONG with DEVICE_CREDENTIAL is only accepted from API 30, so older
        // devices and users who have not turned the biometric lock on skip the prompt and count as
        // authenticated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && splashViewModel.biometricLockEnabled) {
            // Callbacks run on the main executor passed below, so writing authenticated here does
            // not race the splash condition.
            val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    authenticated = true
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    Toast
                        .makeText(
                            applicationContext,
                            "Login error: $errString", Toast.LENGTH_SHORT
                        )
                        .show()
                    this@MainActivity.finishAndRemoveTask()
                }

                override fun onAuthenticationFailed() {
                    Toast
                        .makeText(
                            applicationContext, "Login failed",
                            Toast.LENGTH_SHORT
                        )
                        .show()
                    this@MainActivity.finishAndRemoveTask()
                }
            }
            val executor = ContextCompat.getMainExecutor(this)
            val biometricPrompt = BiometricPrompt(this, executor, authenticationCallback)
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Open JamJars")
                .setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                .build()
            biometricPrompt.authenticate(promptInfo)
        } else{
            authenticated = true
        }
        setContent {
            // Stored theme preference; 1 when nothing has been saved yet
            val theme = remember {
                // Blocks until the data store emits once, so the stored value is known before the
                // first frame is drawn.
                mutableStateOf(runBlocking {
                    val themeKey = dataStore.data.first()[PreferenceKeys.themeKey]
                    themeKey?.toInt() ?: 1
                })
            }
            // Initial scheme follows the system night mode and serves until the launched effect
            // below replaces it.
            val mode = remember{mutableStateOf(ThemeState(theme = when{isNightMode() -> DarkColorScheme
                else -> LightColorScheme}, isDarkTheme = when{isNightMode() -> true
                else -> false}))}

            // Runs after the first composition and again whenever the stored theme changes.
            LaunchedEffect(splashViewModel.pageIndexState.value) {
                theme.value = splashViewModel.pageIndexState.value
                // Worked mapping: 1 forces dark, 0 forces light, and any other value, such as 2,
                // follows isNightMode at the time the effect runs.
                mode.value = when(theme.value) {
                    1 -> mode.value.copy(theme = DarkColorScheme, isDarkTheme = true)
                    0 -> mode.value.copy(theme = LightColorScheme, isDarkTheme = false)
                    else -> when(isNightMode()) {
                        true -> mode.value.copy(theme = DarkColorScheme, isDarkTheme = true)
                        false -> mode.value.copy(theme = LightColorScheme, isDarkTheme = false)
                    }
                }
            }
            // Descendants read LocalDarkTheme to learn whether the dark scheme is active without
            // receiving the ThemeState.
            CompositionLocalProvider(LocalDarkTheme provides mode.value.isDarkTheme) {
                AppTheme(mode.value) {

                    Surface(
                        color = MaterialTheme.colorScheme.background,
                        content = {
                            AppNavHost(startRoute = splashViewModel.startRouteState.value)
                        }
                    )

                }

            }
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
        // Built after setContent, so the checker holds this activity for the Toast in
        // onActivityResult and for onResume.
        this.inAppUpdate = InAppUpdateChecker(this@MainActivity)
        analytics = Firebase.analytics
    }

    override fun onResume() {
        super.onResume()
        val checker = this.inAppUpdate
        // Hands each resume to the checker, so its update check runs again whenever the activity
        // returns to the foreground.
        checker.onResume()
    }
}
