/*
 * Builds the app's navigation graph. AppNavHost makes one NavHostController and gives it to
 * NavHost along with NavGraphContent. NavGraphContent registers eight routes and passes that same
 * controller to each screen so the screens can navigate on their own. startRoute must be one of
 * these route strings, or NavHost finds no start destination.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.archive.ArchiveScreen
import app.benefits.PremiumScreen
import com.drateren.jamjars.presentation.overview.OverviewScreen
import com.drateren.jamjars.presentation.settings.SettingsScreen
import com.drateren.jamjars.presentation.user.LoginScreen
import com.drateren.jamjars.presentation.user.SignupScreen
import com.drateren.jamjars.presentation.user.UserScreen
import onboarding.OnboardingScreen

/** The app's screens, starting at startRoute. */
@Composable
fun AppNavHost(startRoute: String) {
    // rememberNavController keeps the same controller, and so the back stack, across
    // recompositions.
    val navController = rememberNavController()
    NavHost(navController, startDestination = startRoute, builder = NavGraphContent(navController))
}

/** Registers each route of the app with its screen. */
class NavGraphContent(private val navController: NavHostController) : (NavGraphBuilder) -> Unit {
    /**
     * These strings must match the routes used elsewhere, such as "overview_screen" in
     * NavigationUtils.navigateHome and "user" in navigateAfterLogin.
     */
    override fun invoke(graph: NavGraphBuilder) {
        graph.composable("onboarding") { OnboardingScreen(navController) }
        graph.composable("overview_screen") { OverviewScreen(navController) }
        graph.composable("premium_screen") { PremiumScreen.PremiumContent(navController) }
        graph.composable("archive_screen") { ArchiveScreen(navController) }
        graph.composable("settings") { SettingsScreen(navController) }
        graph.composable("user") { UserScreen(navController) }
        graph.composable("login") { LoginScreen(navController) }
        graph.composable("signup") { SignupScreen(navController) }
    }
}
