/*
 * Runs the launcher path twice, once fresh and once after logIn, and checks which screen follows
 * the notice dialog. startFromLauncher taps the notice's OK and keeps the started intent in next,
 * which each test uses to build the following screen.
 */
package id.hino.connect

import android.app.Dialog
import android.widget.Button
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.view.activity.LoginActivity
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 1: the launcher fetches the sign-in client and the notice, then opens Login (or Main). */
class StartTest : AppTest() {

    private fun startFromLauncher(): Class<*> {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        waitUntil("the notice") { ShadowDialog.getLatestDialog() != null }
        val notice: Dialog = ShadowDialog.getLatestDialog()
        println("Splash notice: " + texts(notice.window!!.decorView))
        notice.findViewById<Button>(R.id.btn_ok).performClick()
        // nextStartedActivity removes the intent as it returns it, so the intent is saved in next
        // the first time the check sees it.
        waitUntil("the next screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return Class.forName(next!!.component!!.className)
    }

    /**
     * Set by startFromLauncher; JUnit makes a new instance for each test, so it starts null every
     * time.
     */
    private var next: android.content.Intent? = null

    @Test
    fun launcherOpensLoginWithTheStoredClient() {
        assertEquals(LoginActivity::class.java, startFromLauncher())
        assertEquals("stub-client-01", SharedPrefManager(context).getCognitoClientId().client_id)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        println("Login screen: " + texts(login))
    }

    @Test
    fun launcherOpensMainWhenLoggedIn() {
        // With a stored login the same path must lead to MainActivity instead.
        logIn()
        assertEquals(MainActivity::class.java, startFromLauncher())
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        println("Main screen: " + texts(main))
    }
}
