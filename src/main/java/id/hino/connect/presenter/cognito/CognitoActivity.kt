package id.hino.connect.presenter.cognito

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.util.UUID

import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.SharedPrefManager

/**
 * Sends the user to the sign-in page of the client stored by SplashScreenActivity (implicit flow).
 * The page redirects to REDIRECT_URI#id_token=…&state=…, which LoginActivity takes.
 */
class CognitoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = SharedPrefManager(this).getCognitoClientId()
        // The page hands this back with the token; LoginActivity takes only a redirect that has it.
        val state = UUID.randomUUID().toString()
        SharedPrefManager(this).setSharedPref(KEY_STATE, state)
        val uri = Uri.parse(System.getProperty("signin.base.url", "https://signin.fleet-api.example/"))
            .buildUpon()
            .appendPath("login")
            .appendQueryParameter("client_id", client?.client_id)
            .appendQueryParameter("response_type", "token")
            .appendQueryParameter("scope", "openid")
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("state", state)
            .build()
        startActivity(Intent(Intent.ACTION_VIEW, uri))
        finish()
    }

    companion object {
        const val REDIRECT_URI = "id.hino.connect://signin"
        const val KEY_STATE = "sign_in_state"
    }
}
