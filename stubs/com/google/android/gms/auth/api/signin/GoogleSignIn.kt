// Stand-in for Google Sign-In, a sign-in service that is not rebuilt here (see README). The
// account picker is whatever answers signInIntent: it returns the chosen GoogleSignInAccount
// under EXTRA_ACCOUNT, and its id token is then known to the FirebaseAuth stand-in.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.Serializable

object GoogleSignIn {
    const val ACTION_PICK_ACCOUNT = "com.google.android.gms.auth.api.signin.PICK_ACCOUNT"
    const val EXTRA_ACCOUNT = "account"

    /** Accounts by the id tokens that the picker handed out. */
    internal val accounts = HashMap<String, GoogleSignInAccount>()

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val account = data?.getSerializableExtra(EXTRA_ACCOUNT) as GoogleSignInAccount?
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
        account.idToken?.let { accounts[it] = account }
        return Tasks.forResult(account)
    }
}

class GoogleSignInClient(val options: GoogleSignInOptions) {
    val signInIntent: Intent get() = Intent(GoogleSignIn.ACTION_PICK_ACCOUNT)
}

class GoogleSignInOptions private constructor(val idTokenClientId: String?, val email: Boolean) {
    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }

    class Builder(private var options: GoogleSignInOptions) {
        fun requestIdToken(clientId: String) = apply { options = GoogleSignInOptions(clientId, options.email) }
        fun requestEmail() = apply { options = GoogleSignInOptions(options.idTokenClientId, true) }
        fun build() = options
    }
}

data class GoogleSignInAccount(
    val id: String?,
    val displayName: String?,
    val email: String?,
    val photoUrl: String?,
    val idToken: String?,
) : Serializable
