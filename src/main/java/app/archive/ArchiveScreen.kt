/*
 * Composes the archive screen: a top app bar whose back button runs ArchiveRetryAction with the
 * nav controller, and a body that lists the view model's jars through ArchiveListContent. When the
 * jars value is empty, a looping Lottie animation loaded from the app assets and an "Empty
 * Archive!" caption are centered in the content area. The view model comes from hiltViewModel
 * unless the caller passes one.
 */
package app.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import androidx.navigation.NavHostController

@Composable
fun ArchiveScreen(navController: NavHostController, viewModel: ArchiveViewModel = hiltViewModel()) {
    // Property delegation reads the composition result as a nullable value, which stays null until
    // the asset is parsed; the animation recomposes once it arrives.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(
            "animations/empty-box.json"
        )
    )

    // Scaffold hands paddingValues sized for the top bar; only the list applies them, so the
    // empty-state column spans the whole content slot.
    Scaffold(
        topBar = { ArchiveScaffold(screenController = navController) }
    ) { paddingValues ->
        if(viewModel.jars.value.isEmpty()) {
            // Fills the slot and centers the animation and caption both vertically and
            // horizontally.
            Column (
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Takes 80% of the available size, loops forever, and starts from the first frame
                // again whenever playback restarts.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.fillMaxSize(0.8f),
                    restartOnPlay = true,
                    iterations = LottieConstants.IterateForever,
                )
                Text(
                    text = "Empty Archive!",
                    modifier = Modifier.padding(8.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The list is composed whether or not the jars are empty, so it is placed after the
        // empty-state column in the same content slot.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 8.dp)
                .fillMaxSize(),
            content = ArchiveListContent(viewModel)
        )
    }
}

/**
 * TopAppBar is an experimental Material 3 API, so the opt-in is required.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArchiveScaffold(screenController: NavHostController) {
    // The bar background is the theme's primary color.
    TopAppBar(
        title = { ArchiveComposables.archiveTitle() },
        navigationIcon = {
            IconButton(
                onClick = ArchiveRetryAction(screenController)
            ) {
                ArchiveComposables.backIcon()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary)
    )
}
