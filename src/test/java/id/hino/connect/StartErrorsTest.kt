/*
 * Covers the start-up screen when its first calls fail or return unusual notices. Each test either
 * points the system property log.base.url at a bad address or changes the server's data through
 * withServer, then starts SplashScreenActivity. It reads what the screen shows through
 * Robolectric's toast and dialog shadows, and what it starts through the activity shadow. System
 * properties are global to the JVM, so the @After method restores the property for whichever test
 * runs next.
 */
package id.hino.connect

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.view.activity.LoginActivity
import id.hino.connect.view.activity.SplashScreenActivity
import java.net.ServerSocket
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.FleetServer

/** Job 1, its error paths and notice rules: a refused start-up call, a failed one with Retry, the update prompt. */
class StartErrorsTest : AppTest() {

    /**
     * Runs after every test, including one that failed midway, because three of these tests move
     * the property off the server.
     */
    @After
    fun pointBackAtTheServer() {
        System.setProperty("log.base.url", baseUrl)
    }

    private fun startSplash() = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

    @Test
    fun aRefusedClientCallShowsTheServersErrorAndStays() {
        // mapi/ answers an unknown path with 404 {"error":"not found"}
        System.setProperty("log.base.url", "${baseUrl}mapi/gone/")
        val splash = startSplash()
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("not found", ShadowToast.getTextOfLatestToast())
        // Five seconds of looper time give any delayed navigation a chance to run; none may start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aFailedClientCallOffersRetryAndRetryAsksAgain() {
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing
        // listening, so the client call is refused there.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("log.base.url", "http://127.0.0.1:$port/")
        val splash = startSplash()
        waitUntil("the retry dialog") { ShadowDialog.getLatestDialog() != null }
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(retry.window!!.decorView).contains("App checking failed, please retry!"))

        // The service comes up on that port; Retry asks again and the start goes on to the notice.
        val late = FleetServer(Paths.get("stubs/server/fleet.json"), port).also { it.start() }
        try {
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // An identity comparison: the wait ends when some dialog other than the retry dialog
            // is the latest one.
            waitUntil("the notice") { ShadowDialog.getLatestDialog() !== retry }
            // Retry reached the server, so the client id from fleet.json is now stored.
            assertEquals("stub-client-01", SharedPrefManager(context).getCognitoClientId().client_id)
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok).performClick()
            waitUntil("the login screen") { shadowOf(splash).peekNextStartedActivity() != null }
            assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        } finally {
            late.stop()
        }
    }

    @Test
    fun anotherApkVersionTurnsTheNoticeButtonIntoAnUpdatePrompt() = withServer({ it.getAsJsonObject("notice").addProperty("apkVersion", "2.0.0") }) {
        val splash = startSplash()
        waitUntil("the notice") { ShadowDialog.getLatestDialog() != null }
        val update = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok)
        assertEquals("UPDATE NOW", update.text.toString())
        update.performClick()
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent must name the app's package in its data.
        assertTrue(store.dataString!!.contains("id=id.hino.connect"))
        assertTrue(splash.isFinishing)
    }

    /** Rule: a notice without a force-update time waits for its OK and opens one screen. */
    @Test
    fun aNoticeWithoutForceUpdateTimeWaitsForItsOk() = withServer({ it.getAsJsonObject("notice").remove("forceUpdateDays") }) {
        val splash = startSplash()
        waitUntil("the notice") { ShadowDialog.getLatestDialog() != null }
        // With forceUpdateDays removed, five seconds pass with the notice open and nothing
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // nextStartedActivity removes the intent it returns, so a null here means exactly one
        // activity was started.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /** Rule: replies that come after the splash screen closed show nothing and open nothing. */
    @Test
    fun aClosedSplashIgnoresLateReplies() {
        // The service takes the call but answers (by closing) only after the splash screen closed.
        val held = ServerSocket(0)
        System.setProperty("log.base.url", "http://127.0.0.1:${held.localPort}/")
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // The activity is destroyed before the socket closes, so the failure arrives only after
        // the splash screen is gone.
        controller.pause().stop().destroy()
        held.close()
        // Forty rounds of 100 ms looper time plus 50 ms real sleep give the late failure about 4 s
        // of main-looper time and 2 s of wall time to post anything.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun aNoticePastItsEndIsNotShown() = withServer({ it.getAsJsonObject("notice").addProperty("endDays", -1) }) {
        val splash = startSplash()
        waitUntil("the login screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
