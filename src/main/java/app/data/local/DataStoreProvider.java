package app.data.local;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import common.DataStoreKt;

/**
 * Hands out the app's one store (common.dataStore), shared through the final field.
 */
public final class DataStoreProvider {
    public final DataStore<Preferences> dataStore;

    public DataStoreProvider(Context context) {
        this.dataStore = DataStoreKt.getDataStore(context);
    }

}
