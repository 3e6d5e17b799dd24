package app.data.local;

import androidx.compose.ui.platform.k2_2;
import app.preferences.Preferences;

/**
 * Preference keys are matched by name, so renaming a string makes values saved under the old name
 * unreachable. Each declared type must match the value written under it.
 */
public final class PreferenceKeys {
    public static final Preferences.Key<Boolean> onboardingCompletedKey = k2_2.i( "onboarding_completed");
    public static final Preferences.Key<String> currencyKey = k2_2.u("currency");
    public static final Preferences.Key<String> themeKey = k2_2.u( "theme");
    public static final Preferences.Key<String> dateFormatKey = k2_2.u( "date_format");

    static {
        // This key is created but not kept.
        k2_2.i( "premium_valid");
    }

    public static final Preferences.Key<Boolean> animatedJarsKey = k2_2.i( "animated_jars");
    public static final Preferences.Key<Boolean> bioEnabledKey = k2_2.i( "bio_enabled");
    /**
     * These two Integer keys are built directly. Their type must match the boxed Integer that the
     * message and maintenance continuations store.
     */
    public static final Preferences.Key<Integer> latestMessageSeenKey = new Preferences.Key<>( "latest_message_seen");
    public static final Preferences.Key<Integer> latestMaintenanceSeenKey = new Preferences.Key<>( "latest_maintenance_seen");

    public static final Preferences.Key<String> jarFolderOrderKey = k2_2.u( "jar_folder_order");
}
