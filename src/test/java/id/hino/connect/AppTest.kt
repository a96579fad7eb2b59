package id.hino.connect

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import id.hino.connect.utils.SharedPrefManager
import java.io.File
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

    /** Runs block against a server whose data is fleet.json changed by edit, then gives the class's server back. */
    fun withServer(edit: (JsonObject) -> Unit, block: () -> Unit) {
        val data = JsonParser.parseString(File("stubs/server/fleet.json").readText()).asJsonObject.also(edit)
        val file = File.createTempFile("fleet", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        val original = server
        use(FleetServer(file.toPath(), 0).apply { start() })
        try { block() } finally { server.stop(); use(original) }
    }

    companion object {
        lateinit var server: FleetServer
        val baseUrl get() = "http://127.0.0.1:${server.port}/"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            use(FleetServer(Paths.get("stubs/server/fleet.json"), 0).apply { start() })
        }

        private fun use(running: FleetServer) {
            server = running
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

        /** The rows of the lists in a view, laid out on a large screen. */
        fun rowsOf(view: View): List<View> = when (view) {
            is RecyclerView -> {
                view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1000, 4000)
                (0 until view.childCount).map { view.getChildAt(it) }
            }
            is ViewGroup -> (0 until view.childCount).flatMap { rowsOf(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
