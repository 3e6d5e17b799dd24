package common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one Preferences DataStore: settings, onboarding and DataStoreProvider all use this
 * instance, since two stores on the same file fail.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
