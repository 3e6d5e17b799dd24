package app.data.local;

import android.content.Context;

import app.datastore.DataStore;
import app.preferences.Preferences;
import app.storage.DataStoreFactory;

/**
 * The store is created once, in the constructor, and shared through the final field.
 */
public final class DataStoreProvider {
    public final DataStore<Preferences> dataStore;

    public DataStoreProvider(Context context) {
        this.dataStore = DataStoreFactory.create(context);
    }

}
