/*
 * Checks the password login screen of the id.hino.hinoconnect app. submit types both fields, taps
 * the login button and returns the error text, which stays empty when login succeeds and the
 * activity finishes. The tests then read SharedPrefManager for the stored token and the activity
 * shadow for the next screen.
 */
package id.hino.hinoconnect

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import id.hino.connect.AppTest
import id.hino.connect.R
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.view.activity.LoginActivity
import id.hino.hinoconnect.view.activity.MainActivity
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 4: H's login screen sends user name and password (the layout's onClick on the login button). */
class PasswordLoginTest : AppTest() {

    /**
     * Built lazily on first use within each test, and one instance serves every submit of that
     * test.
     */
    private val login: LoginActivity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }
    /**
     * Looked up again on every read.
     */
    private val error get() = login.findViewById<TextView>(R.id.tvErrorMessage)

    /** Types the fields, taps Login and returns the message shown (waiting for the server when both are filled). */
    private fun submit(user: String, password: String): String {
        login.findViewById<EditText>(R.id.etUsername).setText(user)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Either outcome ends the wait: the activity finishing on success, or the error view
        // becoming visible.
        waitUntil("the answer") { login.isFinishing || error.visibility == View.VISIBLE }
        return error.text.toString()
    }

    @Test
    fun goodCredentialsStoreTheTokenAndOpenMain() {
        submit("dispatcher", "dispatch123")
        assertTrue(login.isFinishing)
        assertTrue(SharedPrefManager(context).isLogin())
        assertTrue(SharedPrefManager(context).getToken().startsWith("Bearer "))
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun missingFieldsAndARefusedLoginShowTheirMessages() {
        assertEquals(login.getString(R.string.fill_username), submit("", "dispatch123"))
        // A password of a single space counts as missing.
        assertEquals(login.getString(R.string.fill_password), submit("dispatcher", " "))
        assertEquals(login.getString(R.string.fill_username_password), submit("", ""))
        // A wrong password shows the server's own message, and no token is stored.
        assertEquals("Incorrect username or password.", submit("dispatcher", "wrong"))
        assertEquals("", SharedPrefManager(context).getToken())
    }

    @Test
    fun noConnectionShowsItsMessage() {
        // Binding port 0 and closing the socket gives an address with no listener.
        System.setProperty("api.base.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the connection message is expected; the finally block then
            // points api.base.url back at the server.
            shadowOf(connectivity).setActiveNetworkInfo(null)
            assertEquals(login.getString(R.string.check_internet_connection), submit("dispatcher", "dispatch123"))
        } finally {
            System.setProperty("api.base.url", baseUrl)
        }
    }
}
