package navigation

import androidx.navigation.NavHostController

/** The screens' ways to move between routes. */
object NavigationUtils {
    fun navigate(navController: NavHostController, route: String) = navController.navigate(route)

    fun navigateTo(navController: NavHostController, route: String) = navController.navigate(route)

    fun navigateUp(navController: NavHostController) = navController.navigateUp()

    /** Back to the overview, leaving nothing above it. */
    fun navigateHome(navController: NavHostController) = navController.navigate("overview_screen") {
        popUpTo("overview_screen") { inclusive = true }
    }
}

/** Back to the screen that opened the account chooser ("user"), once signed in. */
fun navigateAfterLogin(navController: NavHostController) {
    navController.popBackStack("user", inclusive = true)
}
