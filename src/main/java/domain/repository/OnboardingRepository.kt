package domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * Whether the user has finished onboarding; false until set.
 */
interface OnboardingRepository {
    fun readOnboardingState(): Flow<Boolean>

    suspend fun setOnboardingCompleted(completed: Boolean)
}
