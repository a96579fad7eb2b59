package id.hino.connect

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import id.hino.connect.utils.SharedPrefManager
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.FleetServer

/** Runs the app against the server in stubs/, started on a free loopback port for each class. */
@RunWith(RobolectricTestRunner::class)
@Config(application = id.hino.connect.utils.ApplicationClass::class)
abstract class AppTest {

    val context: android.content.Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshSession() {
        SharedPrefManager(context).resetData()
    }

    /** Lets the main looper and its clock run until the condition holds (network calls run on io threads). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** A password grant for one of the server's users, stored as the app stores it. */
    fun logIn(user: String = "dispatcher", password: String = "dispatch123"): String {
        val connection = URL("${baseUrl}oidc/oauth2/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("grant_type=password&username=$user&password=$password".toByteArray()) }
        val token = "Bearer " + JSONObject(connection.inputStream.reader().readText()).getString("access_token")
        SharedPrefManager(context).apply { setToken(token); setLogin(true) }
        return token
    }

    companion object {
        lateinit var server: FleetServer
        val baseUrl get() = "http://127.0.0.1:${server.port}/"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = FleetServer(Paths.get("stubs/server/fleet.json"), 0)
            server.start()
            for (key in listOf("api.base.url", "log.base.url", "signin.base.url")) System.setProperty(key, baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }

        /** The texts a screen shows, in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun texts(activity: Activity) = texts(activity.window.decorView)
    }
}
