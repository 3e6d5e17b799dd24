/*
 * Click callback that navigates the held controller to the user route.
 */
package app.settings

import androidx.navigation.NavHostController

internal class LoginAction(private val session: NavHostController) :
    Function0<Unit> {
    override fun invoke() {
        session.navigate("user")
    }
}
