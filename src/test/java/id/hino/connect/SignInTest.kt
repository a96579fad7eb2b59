/*
 * Drives the sign-in path of this app end to end under Robolectric. The splash notice leads to
 * LoginActivity, whose button starts CognitoActivity, which hands a sign-in page to the browser.
 * submitSignIn plays the browser: it posts that page's form to the test server and returns the 302
 * Location, which the test turns back into a browsable VIEW intent for LoginActivity. The tests
 * then read SharedPrefManager for the bearer token and the login flag, which also show whether a
 * replayed or forged answer was refused. The last test watches the OkHttpClient logger while a
 * password login runs.
 */
package id.hino.connect

import android.content.Intent
import android.net.Uri
import android.widget.Button
import id.hino.connect.presenter.ApiService
import id.hino.connect.presenter.cognito.CognitoActivity
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.view.activity.LoginActivity
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.SplashScreenActivity
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 3: Login → CognitoActivity → sign-in page → redirect with #id_token → LoginActivity stores it → Main. */
class SignInTest : AppTest() {

    /** The browser: submits the sign-in form of the page and returns the redirect it answers with. */
    private fun submitSignIn(page: Uri, user: String, password: String): String {
        // The five OAuth parameters are copied from the page's own query, so the server sees the
        // same state the app generated; the !! fails the test if the page lacks any of them.
        val form = listOf("username" to user, "password" to password) +
            listOf("client_id", "response_type", "scope", "redirect_uri", "state").map { it to page.getQueryParameter(it)!! }
        val connection = URL("${baseUrl}login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Without this the connection would try to follow the 302 itself, and the Location header
        // that carries the token would never be returned.
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    @Test
    fun signInPageRedirectStoresTheTokenAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        waitUntil("the notice") { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        waitUntil("the login screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()

        login.binding.btnLogin.performClick()
        val cognitoIntent = shadowOf(login).nextStartedActivity
        assertEquals(CognitoActivity::class.java.name, cognitoIntent.component!!.className)
        val cognito = Robolectric.buildActivity(CognitoActivity::class.java, cognitoIntent).setup().get()
        // CognitoActivity is expected to finish in the same setup that launches the browser.
        assertTrue(cognito.isFinishing)
        val browser = shadowOf(cognito).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val page = browser.data!!
        assertEquals("${baseUrl}login", page.toString().substringBefore('?'))
        assertEquals("stub-client-01", page.getQueryParameter("client_id"))
        assertEquals("token", page.getQueryParameter("response_type"))
        assertEquals("openid", page.getQueryParameter("scope"))
        assertEquals("id.hino.connect://signin", page.getQueryParameter("redirect_uri"))

        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(submitSignIn(page, "manager", "manager123")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving through the package manager checks that the app's manifest routes this
        // browsable custom-scheme redirect to LoginActivity.
        assertEquals(LoginActivity::class.java.name, context.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        val back = Robolectric.buildActivity(LoginActivity::class.java, redirect).setup().get()
        val token = SharedPrefManager(context).getToken()
        // The stored token is the id_token from the fragment with a "Bearer " prefix; a fragment
        // "id_token=abc&state=s1", for example, must give "Bearer abc".
        assertEquals("Bearer " + redirect.data!!.fragment!!.substringAfter("id_token=").substringBefore('&'), token)
        assertTrue(SharedPrefManager(context).isLogin())
        assertEquals(MainActivity::class.java.name, shadowOf(back).nextStartedActivity.component!!.className)
        // The stored value is sent as it is; blockingFirst waits for the reply on the io thread,
        // and a 200 shows the server accepts it.
        assertEquals(200, ApiService.create(context).getVehicleLocationMap(token, 1, 10).subscribeOn(Schedulers.io()).blockingFirst().code())

        // The redirect is taken once: the same answer again logs in no more.
        SharedPrefManager(context).resetData()
        // Replaying the very same redirect intent after resetData must leave isLogin false.
        Robolectric.buildActivity(LoginActivity::class.java, redirect).setup()
        assertFalse(SharedPrefManager(context).isLogin())
    }

    /** Rule: only the answer to the sign-in the app started, carrying a token, logs in. */
    @Test
    fun aRedirectWithoutTheStartedSignInOrWithoutATokenIsRefused() {
        val cognito = Robolectric.buildActivity(CognitoActivity::class.java).setup().get()
        // This is the state the app put in the browser URL; of the answers below, only the third
        // carries it.
        val state = shadowOf(cognito).nextStartedActivity.data!!.getQueryParameter("state")!!
        // The first answer is a token with no state, the second a token with another state, and
        // the third the right state with an error instead of a token. Each must store nothing and
        // start nothing.
        for (answer in listOf("#id_token=forged", "#id_token=forged&state=other", "#error=access_denied&state=$state")) {
            val login = Robolectric.buildActivity(LoginActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(CognitoActivity.REDIRECT_URI + answer))).setup().get()
            assertFalse(SharedPrefManager(context).isLogin())
            assertEquals("", SharedPrefManager(context).getToken())
            assertNull(shadowOf(login).nextStartedActivity)
        }
    }

    /** Rule: the password sent to oidc/oauth2/token stays out of the log, and its gzip reply is read. */
    @Test
    fun passwordLoginIsNotLoggedAndItsPackedReplyIsRead() {
        val logged = StringBuilder()
        // Collects every record message, so the assertions can search the whole log text.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message).append('\n') }
            override fun flush() {}
            override fun close() {}
        }
        // Loggers are JVM-wide, so the handler is removed in finally and does not collect output
        // from later tests.
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(handler)
        try {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.binding.etUsername.setText("dispatcher")
            login.binding.etPassword.setText("dispatch123")
            // Calls the login handler directly with the root view instead of tapping the button.
            login.gotoMainActivity(login.binding.root)
            waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
            assertTrue(SharedPrefManager(context).isLogin())
            ApiService.create(context).getVehicleLocationMap(SharedPrefManager(context).getToken()!!, 1, 10).subscribeOn(Schedulers.io()).blockingFirst()
            // The "--> GET" line proves that logging reached this handler, so an absent password
            // is not simply the result of nothing being logged.
            assertTrue(logged.contains("--> GET"))
            assertFalse(logged.contains("dispatch123"))
        } finally {
            Logger.getLogger(OkHttpClient::class.java.name).removeHandler(handler)
        }
    }
}
