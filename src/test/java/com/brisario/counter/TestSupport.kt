package com.brisario.counter

import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import org.robolectric.Shadows.shadowOf

/** What the account picker hands back for the account of [name] and [email]. */
fun pickerResult(name: String, email: String): Intent =
    Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, GoogleSignInAccount(email, name, email, null, "id-token-$email"))

/** Signs in as a user who went through the picker before. */
fun signIn(name: String, email: String): FirebaseUser {
    val account = GoogleSignIn.getSignedInAccountFromIntent(pickerResult(name, email)).result
    FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
    return FirebaseAuth.getInstance().currentUser!!
}

/** An empty database and nobody signed in: the stand-ins keep their state across tests. */
fun resetServices() {
    FirebaseFirestore.getInstance().clearPersistence()
    FirebaseAuth.getInstance().signOut()
}

/** Runs the main looper, pausing for work on other threads, until [done] holds. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(20)
    }
}
