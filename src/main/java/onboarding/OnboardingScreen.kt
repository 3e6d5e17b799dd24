/*
 * Builds a two-page onboarding flow: a horizontal pager with an intro page and a setup page, a
 * page indicator, forward and back arrows, and a finish button. The setup page is given setter
 * objects that write into screen-local currency and date-format states and set the saveable
 * enabled flag to true. The finish button appears only on page 1 once that flag is set. Tapping it
 * saves the picks through the view model and swaps this screen for the overview route, or shows a
 * toast if either pick is still empty.
 */
package onboarding

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.onboarding.OnboardingViewModel
import common.hiltViewModel
import components.PrimaryButton
import kotlinx.coroutines.launch
import theme.Accent

// Shown on the last page once the setup details have been picked.
@OptIn(ExperimentalPagerApi::class)
@Composable
fun FinishButton(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Page index 1 is the last page of the two-page pager, so the button shows only on the setup
    // page and only after enabled turns true.
    AnimatedVisibility(
        visible = pagerState.currentPage == 1 && enabled,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = modifier.fillMaxWidth().padding(horizontal = 40.dp, vertical = 8.dp),
        ) {
            PrimaryButton(
                text = stringResource(R.string.finish_button),
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = Accent,
                onClick = { onClick() },
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnboardingScreen(
    navController: NavHostController,
    model: OnboardingViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    // These use plain remember, while enabled uses rememberSaveable. After recreation the button
    // can show while these are empty, and the finish check then answers with a toast.
    val currency = remember { mutableStateOf("") }
    val dateFormat = remember { mutableStateOf("") }
    // The factory object serves as the init lambda, so the flag starts false and survives
    // saved-state restoration.
    val enabled = rememberSaveable(init = FalseStateFactory)

    Column(modifier = Modifier.fillMaxSize()) {
        // The pager is the only weighted child, so it takes all height left after the indicator
        // and buttons are measured.
        HorizontalPager(
            count = 2,
            modifier = Modifier.weight(0.75f),
            state = pagerState,
            verticalAlignment = Alignment.Top,
        ) { page ->
            when (page) {
                0 -> MoneyGrowScreen.Content()
                // Keying remember on each state object keeps the same setter instance across
                // recompositions.
                1 -> SetupPage(
                    model.currencyNames,
                    model.currencyCode.value,
                    remember(currency) { CurrencySetter(currency) },
                    remember(dateFormat) { DateFormatSetter(dateFormat) },
                    remember(enabled) { TrueStateSetter(enabled) },
                )
                else -> {}
            }
        }
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
            activeColor = MaterialTheme.colorScheme.primary,
        )
        // With a count of 2, this forward arrow shows only on page 0.
        AnimatedVisibility(visible = pagerState.currentPage != pagerState.pageCount - 1) {
            Box(
                Modifier.fillMaxWidth().padding(horizontal = 40.dp, vertical = 24.dp),
            ) {
                // The advance suspends while it animates, so it runs in the composition-bound
                // scope.
                IconButton(
                    onClick = { scope.launch { PagerAdvanceCoroutine(pagerState) } },
                    modifier = Modifier.align(Alignment.BottomEnd),
                ) {
                    Icon(Icons.Filled.ArrowForward, contentDescription = null)
                }
            }
        }
        // The back arrow shows on every page except the first, which here means only page 1.
        AnimatedVisibility(visible = pagerState.currentPage != 0) {
            Box(
                Modifier.fillMaxWidth().padding(horizontal = 40.dp, vertical = 24.dp),
            ) {
                IconButton(
                    onClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                    modifier = Modifier.align(Alignment.BottomStart),
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        }
        FinishButton(
            pagerState = pagerState,
            enabled = enabled.value,
            onClick = {
                if (currency.value != "" && dateFormat.value != "") {
                    // Reached only when both picks are non-empty; the onboarding flag is saved
                    // before the currency and the date format.
                    model.saveOnboardingState(true)
                    model.saveCurrency(currency.value)
                    model.saveDateFormat(dateFormat.value)
                    // Popping first removes the onboarding entry, so pressing Back on the overview
                    // does not return here.
                    navController.popBackStack()
                    navController.navigate("overview_screen")
                } else {
                    // Shown when either the currency or the date format is still the empty string.
                    Toast.makeText(context, context.getString(R.string.select_details), Toast.LENGTH_LONG).show()
                }
            },
        )
    }
}
