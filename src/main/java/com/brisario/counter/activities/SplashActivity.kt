/*
 * Runs the Google sign-in into Firebase and then hands off to IndexActivity. onCreate builds the
 * Google client and reads the current Firebase user, then passes it to updateUI. With no user,
 * updateUI launches the Google picker through googleRegisterResult, which passes the account's ID
 * token to firebaseAuthWithGoogle, which calls updateUI again once Firebase signs in. With a user,
 * updateUI saves a profile to Firestore and switches screens after a delay, while any failure or
 * cancel shows a toast or simply backs out.
 */
package com.brisario.counter.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.brisario.counter.R
import com.brisario.counter.databinding.ActivitySplashBinding
import com.brisario.counter.models.UserPoJo
import com.brisario.counter.utils.GlideApp
import com.brisario.counter.utils.Offline
import com.brisario.counter.utils.ToastyMsg

class SplashActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SplashActivity"

        // Disables the view briefly to swallow repeated taps
        @JvmStatic
        fun delayButton(v: View){
            v.isEnabled = false
            val mainLooper = Looper.getMainLooper()
            // Each call posts its own re-enable and none cancels an earlier one, so a second call
            // within 300 ms is re-enabled when the first call's post fires.
            Handler(mainLooper).postDelayed({v.isEnabled = true}, 300L)
        }

        /**
         * Built on first access and then shared; UserAdapter reaches it through the companion to
         * load profile photos.
         */
        val glideApp : GlideApp by lazy { GlideApp(Offline.context) }

    }

    /**
     * Holds this activity for the result and task callbacks; it is set first in onCreate, before
     * anything reads it.
     */
    private lateinit var activity : Activity
    private lateinit var binding : ActivitySplashBinding
    private lateinit var googleSignInClient : GoogleSignInClient
    private lateinit var auth : FirebaseAuth
    /**
     * Read once in onCreate; null is what sends updateUI into the sign-in path.
     */
    private var currentUser: FirebaseUser? = null
    private lateinit var signInIntent : Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The ID token requested here is what firebaseAuthWithGoogle exchanges for a Firebase
        // credential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(activity, gso)
        auth = Firebase.auth
        currentUser = auth.currentUser
        // Built once here and reused by every signIn call.
        signInIntent = googleSignInClient.signInIntent

        updateUI(currentUser)

    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires.
     */
    private val googleRegisterResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            Log.e(TAG, "" + result.data)
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // Google Sign In failed: say so and back out, as a cancelled picker does
                Log.e(TAG, "Google sign in failed" + e)
                ToastyMsg(activity).show(getString(R.string.sign_in_failed))
                activity.onBackPressed()
            }
        } else {
            Log.e(TAG, "Error : $result")
            // Any result other than RESULT_OK, such as closing the picker, backs out without a
            // toast.
            activity.onBackPressed()
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // The listener runs later, asynchronously; on success it passes the now signed-in user to
        // updateUI, which then takes the Firestore branch.
        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    Log.e(TAG, "" + user)
                    updateUI(user)
                } else {
                    // If sign in fails, display a message to the user and back out
                    Log.e(TAG, "Sign in failed", task.exception)
                    ToastyMsg(activity).show(getString(R.string.sign_in_failed))
                    activity.onBackPressed()
                }
            }
    }

    private fun updateUI(user: FirebaseUser?) {

        if (user == null){
            signIn()
        }else {
            val db = Firebase.firestore
            // set replaces the whole document keyed by uid on every launch, and Kotlin's toString
            // turns a null field into the text "null". The write is not awaited, so navigation
            // goes ahead whether it succeeds or not.
            db.collection("users").document(user.uid).set(
                UserPoJo(
                    user.uid,
                    user.displayName.toString(),
                    user.email.toString(),
                    user.phoneNumber.toString(),
                    user.photoUrl.toString(),
                )
            )
            Handler(Looper.getMainLooper()).postDelayed({
                // The 2000 ms delay holds the splash on screen, and finishAffinity removes this
                // activity and those below it in the task, so Back from IndexActivity cannot
                // return here.
                finishAffinity()
                val intent = Intent(this, IndexActivity::class.java)
                startActivity(intent)
            }, 2000)
        }
    }

    private fun signIn() {
        // Opens the Google picker; its outcome arrives in the googleRegisterResult callback.
        googleRegisterResult.launch(signInIntent)
    }

}
