/*
 * Passes the completion flag to the view model's onboarding repository and suspends until
 * setOnboardingCompleted returns.
 */
package onboarding

suspend fun setOnboardingStateCoroutine(viewModel: com.drateren.jamjars.presentation.onboarding.OnboardingViewModel, onboardingCompleted: kotlin.Boolean) {
    viewModel.onboardingRepo.setOnboardingCompleted(onboardingCompleted)
}
