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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 3: Login → CognitoActivity → sign-in page → redirect with #id_token → LoginActivity stores it → Main. */
class SignInTest : AppTest() {

    /** The browser: submits the sign-in form of the page and returns the redirect it answers with. */
    private fun submitSignIn(page: Uri, user: String, password: String): String {
        val form = listOf("username" to user, "password" to password) +
            listOf("client_id", "response_type", "scope", "redirect_uri").map { it to page.getQueryParameter(it)!! }
        val connection = URL("${baseUrl}login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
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
        waitUntil("the login screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()

        login.binding.btnLogin.performClick()
        val cognitoIntent = shadowOf(login).nextStartedActivity
        assertEquals(CognitoActivity::class.java.name, cognitoIntent.component!!.className)
        val cognito = Robolectric.buildActivity(CognitoActivity::class.java, cognitoIntent).setup().get()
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
        assertEquals(LoginActivity::class.java.name, context.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        val back = Robolectric.buildActivity(LoginActivity::class.java, redirect).setup().get()
        val token = SharedPrefManager(context).getToken()
        assertEquals("Bearer " + redirect.data!!.fragment!!.substringAfter("id_token="), token)
        assertTrue(SharedPrefManager(context).isLogin())
        assertEquals(MainActivity::class.java.name, shadowOf(back).nextStartedActivity.component!!.className)
        assertEquals(200, ApiService.create(context).getVehicleLocationMap(token, 1, 10).subscribeOn(Schedulers.io()).blockingFirst().code())
    }
}
