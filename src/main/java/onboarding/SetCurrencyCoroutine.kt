/*
 * Passes the given currency string to the view model's settings repository and suspends until
 * setCurrency returns.
 */
package onboarding

suspend fun setCurrencyCoroutine(viewModel: com.drateren.jamjars.presentation.onboarding.OnboardingViewModel, currency: kotlin.String) {
    viewModel.settingsRepository.setCurrency(currency)
}
