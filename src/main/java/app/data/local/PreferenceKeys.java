/*
 * Declares the typed keys under which app settings are read from and written to the preferences
 * store. Each key pairs a storage name with a value type. Renaming one of the strings leaves
 * values saved under the old name unreachable.
 */
package app.data.local;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class PreferenceKeys {
    public static final Preferences.Key<Boolean> onboardingCompletedKey = PreferencesKeys.booleanKey( "onboarding_completed");
    public static final Preferences.Key<String> currencyKey = PreferencesKeys.stringKey("currency");
    public static final Preferences.Key<String> themeKey = PreferencesKeys.stringKey( "theme");
    public static final Preferences.Key<String> dateFormatKey = PreferencesKeys.stringKey( "date_format");

    static {
        // This key is created but not kept.
        PreferencesKeys.booleanKey( "premium_valid");
    }

    public static final Preferences.Key<Boolean> animatedJarsKey = PreferencesKeys.booleanKey( "animated_jars");
    public static final Preferences.Key<Boolean> bioEnabledKey = PreferencesKeys.booleanKey( "bio_enabled");
    /**
     * These two keys hold Integers. Their type must match the boxed Integer that the message and
     * maintenance continuations store.
     */
    public static final Preferences.Key<Integer> latestMessageSeenKey = PreferencesKeys.intKey( "latest_message_seen");
    /**
     * Changing either key to another type would stop it matching the Integer values written under
     * that name.
     */
    public static final Preferences.Key<Integer> latestMaintenanceSeenKey = PreferencesKeys.intKey( "latest_maintenance_seen");

    /**
     * The folder order is kept as a single string, so its encoding is set by whoever writes it.
     */
    public static final Preferences.Key<String> jarFolderOrderKey = PreferencesKeys.stringKey( "jar_folder_order");
}
