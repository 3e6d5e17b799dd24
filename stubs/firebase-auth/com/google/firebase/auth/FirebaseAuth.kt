// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry here serves. It holds
// only the calls the app makes and keeps the accounts in a file on this machine, with salted
// password hashes; no e-mail is sent and Google ID tokens are read, not verified.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Properties
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class FirebaseAuth private constructor(private val file: File) {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    // e-mail -> "uid salt hash name"; CURRENT -> e-mail of the signed-in account
    private val accounts = Properties()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    init {
        if (file.exists()) file.inputStream().use { accounts.load(it) }
        currentUser = accounts.getProperty(CURRENT)?.let { userOf(it) }
    }

    /**
     * In the real Firebase Auth the task completes later, and it fails with a
     * FirebaseAuthUserCollisionException for an e-mail already in use or a
     * FirebaseAuthWeakPasswordException for a password under six characters. This stub returns a
     * task that is already finished, accepts any non-empty password and fails with an
     * IllegalStateException.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        require(email.isNotEmpty() && password.isNotEmpty())
        if (accounts.containsKey(email)) return fail("The email address is already in use by another account.")
        val salt = hex(ByteArray(16).also { SecureRandom().nextBytes(it) })
        accounts.setProperty(email, "${UUID.randomUUID()} $salt ${hash(salt, password)} ")
        signIn(email)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        require(email.isNotEmpty() && password.isNotEmpty())
        val fields = accounts.getProperty(email)?.split(" ") ?: return fail("There is no user record for this e-mail.")
        if (fields[2].isEmpty() || fields[2] != hash(fields[1], password)) return fail("The password is invalid.")
        signIn(email)
    }

    /** Signs in the account of the token's e-mail, creating it on first use. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = synchronized(this) {
        val claims = try {
            JSONObject(String(Base64.decode(credential.idToken!!.split(".")[1], Base64.URL_SAFE)))
        } catch (e: Exception) {
            return fail("The supplied auth credential is malformed.")
        }
        val email = claims.optString("email").ifEmpty { return fail("The credential has no e-mail.") }
        if (!accounts.containsKey(email)) accounts.setProperty(email, "${claims.optString("sub")}   ")
        accounts.setProperty(email, accounts.getProperty(email).substringBeforeLast(" ") + " " + claims.optString("name"))
        signIn(email)
    }

    fun sendPasswordResetEmail(email: String): Task<Void> {
        require(email.isNotEmpty())
        return if (accounts.containsKey(email)) Tasks.forResult(null) else fail("There is no user record for this e-mail.")
    }

    fun signOut() = synchronized(this) {
        accounts.remove(CURRENT)
        changed()
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    internal fun delete(user: FirebaseUser): Task<Void> = synchronized(this) {
        val email = user.email ?: return fail("The account was deleted.")
        accounts.remove(email) ?: return fail("The account was deleted.")
        if (accounts.getProperty(CURRENT) == email) accounts.remove(CURRENT)
        changed()
        Tasks.forResult(null)
    }

    private fun signIn(email: String): Task<AuthResult> {
        accounts.setProperty(CURRENT, email)
        changed()
        return Tasks.forResult(AuthResult(currentUser))
    }

    // Saves the accounts and tells the listeners when the signed-in user changed.
    private fun changed() {
        file.outputStream().use { accounts.store(it, null) }
        val user = accounts.getProperty(CURRENT)?.let { userOf(it) }
        if (user?.uid == currentUser?.uid) return
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    private fun userOf(email: String): FirebaseUser? {
        val fields = accounts.getProperty(email)?.split(" ", limit = 4) ?: return null
        return FirebaseUser(fields[0], email, fields[3].ifEmpty { null })
    }

    private fun hash(salt: String, password: String) =
        hex(MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()))

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun <T> fail(message: String): Task<T> = Tasks.forException(IllegalStateException(message))

    companion object {
        private const val CURRENT = "!current"
        private val auth by lazy {
            FirebaseAuth(File(System.getProperty("java.io.tmpdir"), "firebase-auth-standin.properties"))
        }

        @JvmStatic
        fun getInstance(): FirebaseAuth = auth
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?, val displayName: String?) {
    /**
     * The real FirebaseUser.delete can fail with FirebaseAuthRecentLoginRequiredException when the
     * last sign-in was not recent, but this stub deletes the account at once.
     */
    fun delete(): Task<Void> = FirebaseAuth.getInstance().delete(this)
}

class AuthResult internal constructor(val user: FirebaseUser?)

class AuthCredential internal constructor(internal val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(idToken)
}
