/*
 * Wraps each settings composable in a top-level lambda value so callers can hand them over as slot
 * content. The plain lambdas call an object's operator invoke directly. The PrefsScope lambdas
 * enter the object with with(...), which brings its member extension PrefsScope.invoke into scope,
 * and the lambda's own PrefsScope receiver supplies the extension receiver.
 */
package app.settings

import androidx.compose.runtime.Composable
import app.ui.prefs.PrefsScope

/**
 * As top-level vals, these lambdas are created once when the file's properties are first
 * initialized and keep the same instances across recompositions.
 */
val rootContentLambda: @Composable () -> Unit = { SettingsRootContent() }

val backgroundLambda: @Composable () -> Unit = { SettingsBackground() }

// Prefs lambdas for each section/item
val accountGroupLambda: @Composable PrefsScope.() -> Unit = { with(AccountHeaderGroup) { invoke() } }
val appearanceGroupLambda: @Composable PrefsScope.() -> Unit = { with(AppearanceHeaderGroup) { invoke() } }
val themeItemLambda: @Composable PrefsScope.() -> Unit = { with(ThemeSelectorItem) { invoke() } }
val animatedJarsLambda: @Composable PrefsScope.() -> Unit = { with(AnimatedJarsItem) { invoke() } }
val functionalityGroupLambda: @Composable PrefsScope.() -> Unit = { with(FunctionalityHeaderGroup) { invoke() } }
val dateFormatLambda: @Composable PrefsScope.() -> Unit = { with(DateFormatItem) { invoke() } }
val securityGroupLambda: @Composable PrefsScope.() -> Unit = { with(SecurityHeaderGroup) { invoke() } }
val backupGroupLambda: @Composable PrefsScope.() -> Unit = { with(BackupHeaderGroup) { invoke() } }
val feedbackGroupLambda: @Composable PrefsScope.() -> Unit = { with(FeedbackHeaderGroup) { invoke() } }
val miscGroupLambda: @Composable PrefsScope.() -> Unit = { with(MiscHeaderGroup) { invoke() } }
val versionItemLambda: @Composable PrefsScope.() -> Unit = { with(VersionItem) { invoke() } }

// Title and back icon lambdas
val topBarLambda: @Composable () -> Unit = { SettingsTopBar() }
val backButtonLambda: @Composable () -> Unit = { BackNavigationIcon() }
