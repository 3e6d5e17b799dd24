package app.data.remote

import androidx.datastore.preferences.protobuf.i1_2
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class AuthStateFlow {
    private class AuthListenerRemover(
        private val listener: FirebaseAuth.a_2
    ) : () -> Unit {
        override fun invoke() {
            i1_2.h()
                .d.remove(listener)
        }
    }

    /**
     * Emits on every auth state change while collected. The listener is removed when the collector
     * cancels or the flow closes.
     */
    operator fun invoke(): Flow<Any?> {
        return callbackFlow {
            val auth = i1_2.h()
            val listener = FirebaseAuth.a_2 { firebaseAuth ->
                trySend(firebaseAuth)
            }
            auth.d.add(listener)
            auth.n.execute(com.google.firebase.auth.a_2(auth, listener))
            // callbackFlow needs awaitClose to stay open. Without it the flow ends with an error
            // and the listener stays registered.
            awaitClose { AuthListenerRemover(listener).invoke() }
        }
    }
}
