// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here (see README):
// a Google credential whose id token the Google Sign-In stand-in handed out signs in that account.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = GoogleSignIn.accounts[credential.idToken]
            ?: return Tasks.forException(IllegalArgumentException("Unknown id token"))
        val user = FirebaseUser(account.id!!, account.displayName, account.email, null, account.photoUrl?.let(Uri::parse))
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser(
    val uid: String,
    val displayName: String?,
    val email: String?,
    val phoneNumber: String?,
    val photoUrl: Uri?,
)

class AuthResult(val user: FirebaseUser)

class AuthCredential(val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(idToken)
}
