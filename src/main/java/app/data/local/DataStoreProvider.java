package app.data.local;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import common.DataStoreKt;

/**
 * Hands out the app's one store (common.dataStore), shared through the final field, and the
 * context it was made from.
 */
public final class DataStoreProvider {
    public final DataStore<Preferences> dataStore;
    public final Context context;

    public DataStoreProvider(Context context) {
        this.context = context;
        this.dataStore = DataStoreKt.getDataStore(context);
    }

}
