/*
 * Reads and writes the onboarding flag through the DataStore held by DataStoreProvider. Read
 * errors go to OnboardingErrorHandler through catch before OnboardingStateFlow wraps the stream.
 */
package data.repository

import androidx.datastore.preferences.core.edit
import app.data.local.DataStoreProvider
import app.data.local.OnboardingErrorHandler
import app.data.local.OnboardingStateFlow
import app.data.local.SetOnboardingStateContinuation
import domain.repository.OnboardingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Keeps the onboarding_completed flag in the app's DataStore.
 */
class OnboardingRepositoryImpl(
    private val dataStoreProvider: DataStoreProvider
) : OnboardingRepository {
    override fun readOnboardingState(): Flow<Boolean> =
        OnboardingStateFlow(dataStoreProvider.dataStore.data.catch(OnboardingErrorHandler()))

    override suspend fun setOnboardingCompleted(completed: Boolean) {
        // edit runs SetOnboardingStateContinuation as one transaction and suspends until the new
        // preferences are written, so the flag is stored once this returns.
        dataStoreProvider.dataStore.edit(SetOnboardingStateContinuation(completed))
    }
}
