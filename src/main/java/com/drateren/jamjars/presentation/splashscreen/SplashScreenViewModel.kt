package com.drateren.jamjars.presentation.splashscreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import domain.repository.OnboardingRepository
import domain.repository.SettingsRepository

class SplashScreenViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    private val pageIndex: MutableState<Int> = mutableStateOf(1)
    val pageIndexState: State<Int> = pageIndex
    private val startRoute: MutableState<String> = mutableStateOf("overview_screen")
    val startRouteState: State<String> = startRoute
    var biometricLockEnabled = false

    init {
        // Blocks until the stored flag has been read.
        runBlocking(Dispatchers.IO) {
            // first() reads one value only, so later changes to the stored flag never reach
            // biometricLockEnabled.
            biometricLockEnabled = settingsRepository.getBiometricsEnabled().first()
            // The first route is known before the first frame, so the nav host starts on a
            // registered screen.
            startRoute.value = if (onboardingRepository.readOnboardingState().first()) "overview_screen" else "onboarding"
        }
        viewModelScope.launch {
            settingsRepository.getTheme().collect { theme ->
                if (theme.isNotEmpty()) {
                    // Empty values are skipped, so pageIndex keeps its last value, starting at 1;
                    // a non-numeric value makes toInt throw.
                    pageIndex.value = theme.toInt()
                }
            }
        }
        viewModelScope.launch {
            onboardingRepository.readOnboardingState().collect { onboardingDone ->
                startRoute.value = if (onboardingDone) "overview_screen" else "onboarding"
            }
        }
    }
}
