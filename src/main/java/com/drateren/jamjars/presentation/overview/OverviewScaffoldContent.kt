/*
 * Renders the body of the overview scaffold from a padding value given by the caller, choosing one
 * of three views. When showJarDetail is true it shows the maintenance message from the view
 * model's jarState, with a dismiss action. Otherwise, if both the jar list and the pinned list are
 * empty, it shows the header above a centred animation and a hint. If not, it shows the header
 * above a lazy list filled by OverviewLazyContent. Apart from showJarDetail, the MutableState
 * fields are not read here; the same state objects go unchanged to OverviewLazyContent, so changes
 * made there reach whoever created this object.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.maintenance.showMaintenanceMessage
import app.models.JarType
import app.theme.JarTheme
import com.drateren.jamjars.R
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController

/**
 * A composable that contains the main content of the OverviewScreen.
 *
 * This composable handles the display of the jars, empty state, and maintenance mode.
 *
 * @param viewModel The [OverviewViewModel] that provides the data for the composable.
 * @param jarsState The [OverviewState] that contains the jars and pinned jars to display.
 * @param showJarDetail A [MutableState] that indicates whether to show the maintenance message instead of the jars.
 * @param premiumViewModel The [PremiumViewModel] passed to the overview header.
 * @param uriHandler The [UriHandler] passed to the overview header.
 * @param context The [Context] of the composable.
 * @param coroutineScope A [CoroutineScope] passed to the jar list.
 */
class OverviewScaffoldContent(
    private val viewModel: OverviewViewModel,
    private val jarsState: OverviewState,
    private val showJarDetail: MutableState<Boolean>,
    private val premiumViewModel: PremiumViewModel,
    private val uriHandler: UriHandler,
    private val context: Context,
    private val isPremiumUser: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val jarName: MutableState<String>,
    private val jarDescription: MutableState<String>,
    private val jarColor: MutableState<String>,
    private val jarDate: MutableState<LocalDate?>,
    private val jarOwner: MutableState<String>,
    private val isArchived: MutableState<Boolean>,
    private val isShared: MutableState<Boolean>,
    private val jarStatus: MutableState<JarTheme>,
    private val jarDetails: MutableState<JarType>,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val navigator: NavHostController
) {
    /**
     * Reading showJarDetail.value inside this composable subscribes it to that state, so toggling
     * the flag recomposes the body and switches branch.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        if (showJarDetail.value) {
            val maintenance = viewModel.jarState.value
            // Both the maintenance object and its message are asserted non-null, so showJarDetail
            // may only be true while jarState carries a maintenance message; otherwise composition
            // throws a NullPointerException.
            val message = maintenance.maintenance!!.message!!
            showMaintenanceMessage(
                message = message,
                onDismiss = MaintenanceDismissAction(viewModel)
            )
        } else {
            // The empty view needs both lists to be empty; for example, one pinned jar and no
            // other jars still takes the list branch.
            if (jarsState.jamJars.isEmpty() && jarsState.pinned.isEmpty()) {
                // Loads the animation from the app's assets; composition.value is null until the
                // asset has finished loading.
                val composition = rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset(
                        "animations/money-tree.json"
                    )
                )
                // In this branch the padding goes on the outer column, so the header and the
                // animation both sit inside the padded area.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    OverviewHeader(premiumViewModel, viewModel, uriHandler)
                    // The inner column fills the space left below the header and centres the
                    // animation and the hint within it.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        LottieAnimation(
                            composition = composition.value,
                            modifier = Modifier.size(300.dp)
                        )
                        val string = stringResource(R.string.add_new_jar_hint)
                        // The hint uses onBackground at 70% alpha so it reads as muted secondary
                        // text.
                        Text(
                            text = string,
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                Column {
                    // Here the header sits outside the padded area, and only the LazyColumn
                    // receives the padding plus 8 dp on each horizontal side.
                    OverviewHeader(premiumViewModel, viewModel, uriHandler)
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)
                            .padding(horizontal = 8.dp)
                    ) {
                        // OverviewLazyContent is rebuilt on every recomposition and invoked with
                        // this LazyColumn's LazyListScope receiver, so its items go directly into
                        // this list; the shared states, coroutine scope, scaffold state and
                        // navigator are passed through in constructor order.
                        OverviewLazyContent(
                            jarsState,
                            viewModel,
                            premiumViewModel,
                            context,
                            isPremiumUser,
                            searchQuery,
                            jarName,
                            jarDescription,
                            jarColor,
                            jarDate,
                            jarOwner,
                            isArchived,
                            isShared,
                            jarStatus,
                            jarDetails,
                            coroutineScope,
                            scaffoldState,
                            navigator
                        ).invoke(this)
                    }
                }
            }
        }
    }
}
