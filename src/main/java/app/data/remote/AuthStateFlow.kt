package app.data.remote

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class AuthStateFlow {
    private class AuthListenerRemover(
        private val listener: FirebaseAuth.AuthStateListener
    ) : () -> Unit {
        override fun invoke() {
            FirebaseAuth.getInstance()
                .removeAuthStateListener(listener)
        }
    }

    /**
     * Emits whether a user is signed in on every auth state change while collected. The listener
     * is removed when the collector cancels or the flow closes.
     */
    operator fun invoke(): Flow<Boolean> {
        return callbackFlow {
            val auth = FirebaseAuth.getInstance()
            val listener = FirebaseAuth.AuthStateListener { firebaseAuth ->
                trySend(firebaseAuth.currentUser != null)
            }
            auth.addAuthStateListener(listener)
            // callbackFlow needs awaitClose to stay open. Without it the flow ends with an error
            // and the listener stays registered.
            awaitClose { AuthListenerRemover(listener).invoke() }
        }
    }
}
