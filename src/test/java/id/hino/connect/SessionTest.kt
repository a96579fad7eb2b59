/*
 * Checks how a session ends: logging out from the drawer, with either dialog answer, and a 401
 * reply to a token the server never issued. logoutButton opens the drawer, taps the single Logout
 * row and returns the chosen button from the latest dialog. session builds a new SharedPrefManager
 * on each access, so every assertion reads the stored values as they are at that moment.
 */
package id.hino.connect

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.SplashScreenActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 14 (logout from the drawer) and job 15 (a 401 ends the session). */
class SessionTest : AppTest() {

    private val session get() = SharedPrefManager(context)

    /** Opens the drawer from the menu icon, taps the Logout item and returns the dialog's button. */
    private fun logoutButton(main: MainActivity, id: Int): Button {
        main.findViewById<View>(R.id.ivOpenMenuDrawer).performClick()
        // Half a second of looper time lets the drawer open and lay out its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val drawer = main.findViewById<RecyclerView>(R.id.leftDrawer)
        // single() requires exactly one row whose only text is Logout.
        val item = (0 until drawer.childCount).map { drawer.getChildAt(it) }.single { texts(it) == listOf("Logout") }
        item.findViewById<View>(R.id.rellayParent).performClick()
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    private fun loggedInMain(): MainActivity {
        logIn()
        // The language is stored after login, so the logout test can show that it survives the
        // clearing of the session.
        session.setSharedPref(session.KEY_LANGUAGE, "en")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun logoutYesClearsTheSessionKeepsTheLanguageAndReturnsToStart() {
        val main = loggedInMain()
        logoutButton(main, R.id.btn_logout).performClick()
        assertEquals("", session.getToken())
        assertFalse(session.isLoggedIn())
        assertEquals("en", session.pref.getString(session.KEY_LANGUAGE, null))
        assertTrue(main.isFinishing)
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutNoKeepsTheSession() {
        val main = loggedInMain()
        val token = session.getToken()
        logoutButton(main, R.id.btnNo).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(token, session.getToken())
        assertTrue(session.isLoggedIn())
        assertFalse(main.isFinishing)
    }

    @Test
    fun anUnknownTokenEndsTheSessionAndReturnsToStart() {
        // The test server never issued this token, so MainActivity's first request to the map is
        // answered with 401.
        session.setToken("Bearer never-issued")
        session.setLogin(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The 401 handling finishes the activity; waiting for that means the toast and the cleared
        // session can be checked next.
        waitUntil("the map's 401") { main.isFinishing }
        assertEquals(main.getString(R.string.token_expired), ShadowToast.getTextOfLatestToast())
        assertEquals("", session.getToken())
        assertFalse(session.isLoggedIn())
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
