package app.data.local;

import app.models.PendingAction;
import kotlinx.coroutines.flow.Flow;

/**
 * Settings storage contract. observeSettings returns a Flow for callers to collect.
 */
public interface AppSettingsRepository {
    Flow observeSettings();

    void saveTextSetting(String key);

    void saveProfile(PendingAction action);
}
