/*
 * Checks the scorecard detail screens for a vehicle and for a driver. choose opens MainActivity on
 * the scorecard screen, clicks a row and captures the intent it starts. open checks that intent's
 * target, builds the detail activity and waits for its bar chart. The Activity extensions read the
 * score and event counts, the monthly bar values, and the Back intent. Further tests cover months
 * with no data or partial data, served by a separate MockWebServer, and the month arithmetic in
 * UtilsManager.
 */
package id.hino.connect

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.ScorecardDriDetailActivity
import id.hino.connect.view.activity.ScorecardVehDetailActivity
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 11 (C): choosing a vehicle or driver on the scorecard screen opens its detail over the last months. */
class ScorecardDetailTest : AppTest() {

    /** Chooses the row showing [text] on the scorecard screen (after the Driver toggle if [driver]) and returns what it starts. */
    private fun choose(text: String, driver: Boolean = false): Intent {
        // The goto extra makes MainActivity open straight on the scorecard screen.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(context, MainActivity::class.java).putExtra("goto", "scorecard")).setup().get()
        waitUntil("the vehicles") { main.findViewById<View>(R.id.tabLayout) != null }
        if (driver) main.findViewById<View>(R.id.tvDriver).performClick()
        var row: View? = null
        // Polls the current rows until one contains the text, and keeps it through also, because
        // the condition lambda can only return a Boolean.
        waitUntil("the row $text") { rowsOf(main.window.decorView).firstOrNull { text in texts(it) }.also { row = it } != null }
        row!!.performClick()
        var started: Intent? = null
        // nextStartedActivity hands each intent over only once, so it is saved on the poll that
        // finds it.
        waitUntil("the detail screen") { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertTrue(main.isFinishing)
        return started!!
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        // Checks the target class before building, so a wrong screen fails here instead of in a
        // cast further on.
        assertEquals(type.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(type, intent).setup().get()
        // The bar chart gets data only after the months have loaded; reading values before that
        // would find null.
        waitUntil("the months") { detail.findViewById<BarChart>(R.id.barChart).data != null }
        return detail
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns, in this order: the score, then the overspeed, harsh acceleration, sudden brake and
     * lateral acceleration counts.
     */
    private fun Activity.scoreAndEvents() = listOf(R.id.tvScoreStar, R.id.tvOverSpeed, R.id.tvHarshAcceleration, R.id.tvSuddenBreak, R.id.tvLatteralAcceleration).map { text(it) }

    /**
     * The y values of the first data set, one bar per month, in entry order.
     */
    private fun Activity.bars() = findViewById<BarChart>(R.id.barChart).data.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }

    private fun Activity.chooseMonth(position: Int) {
        // Selects without animation, then gives the looper a second for the selection callback and
        // the month's reload.
        findViewById<Spinner>(R.id.spinner).setSelection(position, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun Activity.backLeadsToScorecard() {
        // Leaving the detail starts MainActivity with goto set to scorecard and finishes the
        // detail screen.
        val next = shadowOf(this).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("scorecard", next.getStringExtra("goto"))
        assertTrue(isFinishing)
    }

    @Test
    fun vehicleDetailShowsTheChosenMonth() {
        // English is stored before the screen starts, so the labels and month names below are in
        // English.
        SharedPrefManager(context).run { setSharedPref(KEY_LANGUAGE, "en") }
        logIn()
        val detail = open(choose("B 9012 KXA"), ScorecardVehDetailActivity::class.java)
        assertTrue(texts(detail).containsAll(listOf("Type", "Nordhaul", "Plate Number", "B 9012 KXA")))
        assertEquals(listOf("95", "1", "1", "0", "1"), detail.scoreAndEvents())
        // The bars run from five months back up to this month. The last bar, 95.0, matches the
        // score of 95 shown above.
        assertEquals(listOf(79.8f, 88.8f, 78.2f, 87.5f, 92.6f, 95.0f), detail.bars())
        val overspeed = detail.findViewById<LineChart>(R.id.lineChart).data.getDataSetByIndex(0)
        assertEquals(listOf(4f, 2f, 5f, 3f, 2f, 1f), (0 until overspeed.entryCount).map { overspeed.getEntryForIndex(it).y })

        val spinner = detail.findViewById<Spinner>(R.id.spinner)
        // The third spinner entry names the month by its full English name and year, not by a
        // relative label.
        val twoMonthsAgo = YearMonth.now().minusMonths(2).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))
        assertEquals(listOf("This Month", "Last Month", twoMonthsAgo), (0..2).map { spinner.getItemAtPosition(it) })
        detail.chooseMonth(2)
        // Two months back has a bar of 87.5, and the score for that month shows as 88.
        assertEquals(listOf("88", "3", "2", "1", "1"), detail.scoreAndEvents())

        detail.onBackPressed()
        detail.backLeadsToScorecard()
    }

    @Test
    fun driverDetailAsksTheDriverEndpointForEveryMonth() {
        logIn()
        val detail = open(choose("Agus Wijaya", driver = true), ScorecardDriDetailActivity::class.java)
        // No language is stored here, so the Indonesian labels are the ones expected.
        assertTrue(texts(detail).containsAll(listOf("Nama Pengemudi", "Agus Wijaya", "Bulan Ini")))
        assertEquals(listOf("62", "6", "4", "3", "3"), detail.scoreAndEvents())
        // vehicle 2's months would give other numbers
        assertEquals(listOf(56.0f, 72.7f, 46.7f, 66.7f, 52.6f, 61.1f), detail.bars())
        detail.chooseMonth(2)
        // Two months back has a driver bar of 66.7, and the score for that month shows as 67.
        assertEquals(listOf("67", "5", "3", "3", "2"), detail.scoreAndEvents())

        detail.findViewById<View>(R.id.ivBack).performClick()
        detail.backLeadsToScorecard()
    }

    @Test
    fun monthsWithoutDataEndTheCharts() {
        logIn()
        // Vehicle 6 has only three months of data, so the chart has three bars instead of six.
        val threeMonths = open(Intent(context, ScorecardVehDetailActivity::class.java).putExtra("id", 6), ScorecardVehDetailActivity::class.java)
        assertEquals(listOf(46.4f, 36.1f, 24.3f), threeMonths.bars())
        assertEquals("25", threeMonths.text(R.id.tvScoreStar))

        val none = Robolectric.buildActivity(ScorecardVehDetailActivity::class.java,
            Intent(context, ScorecardVehDetailActivity::class.java).putExtra("id", 7)).setup().get()
        // Vehicle 7 has no months at all, so the no-data text appears and the score stays empty.
        waitUntil("the no-data text") { none.findViewById<View>(R.id.tvBarChartNoDataAvailable).isShown }
        assertEquals("", none.text(R.id.tvScoreStar))
    }

    @Test
    fun monthsWithoutDetailOrScoreLeaveGaps() {
        logIn()
        // Each detail type gets a fresh MockWebServer with six queued answers, one per month,
        // starting with this month.
        for (type in listOf(ScorecardDriDetailActivity::class.java, ScorecardVehDetailActivity::class.java)) MockWebServer().use { server ->
            // this month first, then one to five months back
            for (month in listOf("""{"score":62}""", "null", "{}", """{"score":50}""", """{"score":40}""", """{"score":30}"""))
                server.enqueue(MockResponse().setBody("""{"status":true,"status_code":200,"message":"OK","data":$month}"""))
            // Points the app at this server; the finally block restores the shared base URL for
            // later tests.
            System.setProperty("api.base.url", server.url("/").toString())
            try {
                val detail = open(Intent(context, type).putExtra("id", 2), type)
                val bars = detail.findViewById<BarChart>(R.id.barChart).data.getDataSetByIndex(0)
                // Bars run from oldest to newest: x=0 is five months back (30), 1 is four back
                // (40), 2 is three back (50), and 5 is this month (62). x=3 and x=4, two months
                // back ("{}") and one month back ("null"), have no entry.
                assertEquals(listOf(0f to 30f, 1f to 40f, 2f to 50f, 5f to 62f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).let { e -> e.x to e.y } })
                assertEquals("62", detail.text(R.id.tvScoreStar))
            } finally {
                System.setProperty("api.base.url", baseUrl)
            }
        }
    }

    @Test
    fun monthsBackCrossTheYearStart() {
        // x goes up to 12, so from any current month the steps cross into the previous year. From
        // March, for example, x=3 gives December of the year before.
        for (x in 0..12) {
            val month = YearMonth.now().minusMonths(x.toLong())
            assertEquals(month.monthValue, UtilsManager.getMonthMinusByX(x))
            assertEquals(month.year.toString(), UtilsManager.getYearFromMonthMinusByX(x))
        }
    }
}
