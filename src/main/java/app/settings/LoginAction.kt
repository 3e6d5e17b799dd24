package app.settings

import app.util.navigate
import s4.x_2

internal class LoginAction(private val session: x_2) :
    Function0<Unit> {
    /**
     * Sends the session to the "user" route when the log in row is tapped.
     */
    override fun invoke() {
        navigate(session, "user")
    }
}
