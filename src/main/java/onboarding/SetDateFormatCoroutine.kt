/*
 * Passes the given date format string to the view model's settings repository and suspends until
 * setDateFormat returns.
 */
package onboarding

suspend fun setDateFormatCoroutine(viewModel: com.drateren.jamjars.presentation.onboarding.OnboardingViewModel, dateFormat: kotlin.String) {
    viewModel.settingsRepository.setDateFormat(dateFormat)
}
