/*
 * Tests the maintenance screen: its two tabs, upcoming and done, each with a badge count, search,
 * sort and fleet filter, plus a status pie chart and two detail activities. It is opened as drawer
 * row 4 of a newly built MainActivity. The helpers walk the whole window tree and pick the list,
 * spinner or sort button of the selected tab by its index among the matches. So they expect one of
 * each per tab, in tab order. A detail screen is built from the intent its row click started. Some
 * tests point the API at a MockWebServer or a local address through the api.base.url property, and
 * restore baseUrl in finally.
 */
package id.hino.connect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.MaintenanceCompleteDetailActivity
import id.hino.connect.view.activity.MaintenanceUpcomingDetailActivity
import java.time.Duration
import java.time.LocalDate
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Job 12: maintenance by status, the upcoming / done tabs and their detail screens. */
@Config(qualifiers = "h800dp")
class MaintenanceTest : AppTest() {

    /**
     * Set by openMaintenance or directly by the tests; every helper below reads it.
     */
    private lateinit var main: MainActivity
    /**
     * Looked up again on each use, so it follows whichever activity main holds.
     */
    private val tabs get() = main.findViewById<TabLayout>(R.id.tabLayout)!!

    private fun openMaintenance() {
        logIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(4).performClick()
        waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
        // The fleets count as loaded once every spinner on screen holds four entries.
        waitUntil("the fleets") { all(Spinner::class.java).all { it.count == 4 } }
    }

    /**
     * Depth first: the view itself comes before its children, in child order. The per-tab indexing
     * elsewhere relies on this layout order.
     */
    private fun <T : View> all(type: Class<T>, view: View = main.window.decorView): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) } else emptyList())

    /**
     * Badge texts for tab 0 and tab 1, in that order.
     */
    private fun badges() = (0..1).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvBadgeText).text.toString() }

    private fun list(): RecyclerView {
        // A short idle lets pending list updates land before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Both pages' lists are in the tree at once, so the selected tab's position picks its
        // list.
        return all(RecyclerView::class.java).filter { it.id == R.id.recyclerView }[tabs.selectedTabPosition]
    }

    /** Plate and status (or the done / cancelled text) of the rows on screen. */
    private fun rows(vararg ids: Int = intArrayOf(R.id.tvPlateNumber)) = list().let { rv ->
        (0 until rv.childCount).map { i -> ids.joinToString(" ") { rv.getChildAt(i).findViewById<TextView>(it).text } }
    }

    /**
     * The idle lets the text change run through the list filter before the counts are read.
     */
    private fun search(text: String) {
        main.findViewById<EditText>(R.id.etSearch)!!.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The selected tab's sort control opens a dialog. The direction is clicked before the field,
     * and the tests read the new order right after the field click.
     */
    private fun sort(descending: Boolean, field: Int) {
        all(View::class.java).filter { it.id == R.id.linlaySorting }[tabs.selectedTabPosition].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(if (descending) R.id.linlayDescending else R.id.linlayAscending).performClick()
        dialog.findViewById<View>(field).performClick()
    }

    private fun pickFleet(position: Int) {
        // The property is set only for this selection and cleared in finally, so later
        // setSelection calls in the same test run without it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            all(Spinner::class.java)[tabs.selectedTabPosition].setSelection(position)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /**
     * The row click starts an activity that Robolectric only records. nextStartedActivity hands
     * back that intent, which is then used to build the screen.
     */
    private fun openRow(i: Int): Intent {
        list().getChildAt(i).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return shadowOf(main).nextStartedActivity
    }

    private fun <A : Activity> detail(type: Class<A>, intent: Intent): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val plate = activity.findViewById<TextView>(R.id.tvPlateNumber)!!
        // The plate is filled by the detail load, so an empty plate means the answer has not been
        // applied yet.
        waitUntil("the detail") { plate.text.isNotEmpty() }
        return activity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun maintenanceSplitsTheRecordsAndOpensTheirDetails() {
        openMaintenance()
        // 8 upcoming plus 4 done is 12 records. Each pie slice is its count over 12, e.g. Overdue
        // 2/12. Done 3 plus Canceled 1 gives the done tab's 4.
        assertEquals(listOf("8", "4"), badges())
        val pie = main.findViewById<PieChart>(R.id.pieChart)!!.data!!.dataSet
        assertEquals(
            listOf("Assigned" to 1, "Overdue" to 2, "Planned" to 2, "Urgent" to 1, "Due Soon" to 2, "Done" to 3, "Canceled" to 1).map { it.first to it.second / 12f },
            (0 until pie.entryCount).map { pie.getEntryForIndex(it).let { e -> e.label to e.value } })
        assertEquals(8, list().adapter!!.itemCount)

        // The first upcoming row is a Planned record for B 9012 KXA. Its remaining days are shown
        // as the date 30 days from today.
        val upcoming = detail(MaintenanceUpcomingDetailActivity::class.java, openRow(0))
        assertEquals(
            listOf("Planned", "B 9012 KXA", "engine oil, oil filter, air filter", "101.800 Km", "8.200 Km", LocalDate.now().plusDays(30).toString()),
            listOf(R.id.tvStatus, R.id.tvPlateNumber, R.id.tvServiceName, R.id.tvOdometer, R.id.tvRemainingMileage, R.id.tvRemainingDays).map { upcoming.text(it) })
        upcoming.findViewById<View>(R.id.ivBack)!!.performClick()
        assertTrue(upcoming.isFinishing)

        tabs.getTabAt(1)!!.select()
        assertEquals(4, list().adapter!!.itemCount)
        val done = detail(MaintenanceCompleteDetailActivity::class.java, openRow(0))
        assertEquals(
            listOf("B 9012 KXA", "engine oil, oil filter, fuel filter", "99.950 Km", LocalDate.now().minusDays(35).toString(), "North Jakarta Service Centre", "Oil and filters replaced."),
            listOf(R.id.tvPlateNumber, R.id.tvServiceName, R.id.tvOdometer, R.id.tvMaintenanceDays, R.id.tvWorkshopName, R.id.tvNotes).map { done.text(it) })
        done.findViewById<View>(R.id.ivBack)!!.performClick()
        assertTrue(done.isFinishing)
    }

    @Test
    fun searchSortAndFleetFilterNarrowTheTabs() {
        openMaintenance()
        // Search matches status as well as plate, and ignores case: overdue leaves the 2 overdue
        // records, and the lowercase b 9560 finds B 9560 KXD. Clearing it restores all 8.
        search("overdue")
        assertEquals("2", badges()[0])
        search("b 9560")
        assertEquals(listOf("B 9560 KXD"), rows())
        search("")
        assertEquals("8", badges()[0])

        // Ascending by status puts Assigned before DueSoon.
        sort(descending = false, field = R.id.rb3Score) // by status
        assertEquals(listOf("B 7088 TGB Assigned", "B 9177 KXB DueSoon"), rows(R.id.tvPlateNumber, R.id.tvStatus).take(2))
        sort(descending = true, field = R.id.rb1PlateNumber)
        assertEquals("B 9560 KXD", rows().first())
        pickFleet(3) // City Shuttle: vehicles 4, 6 and 7
        // The fleet's three vehicles hold four records, since B 7088 TGB has two.
        assertEquals(4, list().adapter!!.itemCount)
        val plates = { rowsOf(list()).map { it.findViewById<TextView>(R.id.tvPlateNumber).text.toString() } }
        sort(descending = false, field = R.id.rb1PlateNumber) // keeps the fleet
        assertEquals(listOf("B 7021 TGA", "B 7088 TGB", "B 7088 TGB", "B 7150 TGC"), plates())
        all(Spinner::class.java)[tabs.selectedTabPosition].setSelection(2) // a pick without a row view
        shadowOf(Looper.getMainLooper()).idle()
        // Even without a row view, the pick narrows the list to two plates, so the fleet filter
        // runs on that path too.
        assertEquals(listOf("B 9177 KXB", "B 9560 KXD"), plates())

        // a cancelled record is listed with the done ones, marked as cancelled
        tabs.getTabAt(1)!!.select()
        // The done tab's search finds the cancelled record, whose detail text says Cancelled.
        search("kxc")
        assertEquals(listOf("B 9345 KXC Cancelled"), rows(R.id.tvPlateNumber, R.id.tvDetailText))
    }

    @Test
    fun refusedAnswersEndTheLoading() {
        // a record of a vehicle the server doesn't know makes the list answer 500
        withServer({ data -> data.getAsJsonArray("maintenance")[0].asJsonObject.addProperty("vehicle", 99) }) {
            logIn()
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(4).performClick()
            // The idle lets the screen show and send its first requests before polling for the
            // error.
            shadowOf(Looper.getMainLooper()).idle()
            val error = main.findViewById<TextView>(R.id.tvErrorMessage)!!
            val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
            waitUntil("the error") { error.visibility == View.VISIBLE }
            // The list's refused answer ends the loading with this error text in place of the
            // tabs.
            assertEquals("Error Happen", error.text.toString())
            // a refresh then gets its fleets before any tabs exist
            ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
            // Ticks the looper in 50 ms steps with short real sleeps, so answers from the network
            // threads can reach the main thread. Then it waits for the refresh indicator to stop.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
            waitUntil("the refresh's end") { !swipe.isRefreshing }
        }
        withServer({ data -> data.remove("fleets") }) { // the fleets answer 500
            logIn()
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(4).performClick()
            waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
            val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
            // Even with the fleets refused, the tabs appear, the pager shows, and the refresh
            // indicator stops.
            waitUntil("the lists") { main.findViewById<View>(R.id.viewpager)!!.isShown && !swipe.isRefreshing }
        }
    }

    @Test
    fun aRecordWithoutStatusIsLeftOutOfTheTabs() = withServer({ data -> data.getAsJsonArray("maintenance")[1].asJsonObject.remove("status") }) {
        openMaintenance()
        assertEquals(listOf("7", "4"), badges())
    }

    @Test
    fun aLoadCancelledByAPauseGoesOnAfterIt() {
        logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the screen is up and its first page on its way
        // Pausing and resuming mid-load still ends with both tabs and the full badge counts of 8
        // and 4.
        controller.pause().resume()
        waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
        waitUntil("the fleets") { all(Spinner::class.java).all { it.count == 4 } }
        assertEquals(listOf("8", "4"), badges())
    }

    @Test
    fun anEmptyDetailAnswerShowsTheServersMessage() {
        logIn()
        val intent = Intent(context, MaintenanceUpcomingDetailActivity::class.java)
            .putExtra("idvehicle", "1").putExtra("idMaintenance", "2").putExtra("status", "Planned").putExtra("title", "Nordhaul N500 FM 260 JD")
        // use() shuts the mock server at the end. Two answers are queued, one for each detail
        // activity built in the loop, in that order.
        MockWebServer().use { server ->
            repeat(2) { server.enqueue(MockResponse().setBody("""{"status":false,"status_code":200,"message":"No record","data":[]}""")) }
            // Activities built after this point call the mock server; finally restores baseUrl for
            // the other tests.
            System.setProperty("api.base.url", server.url("/").toString())
            try {
                for (type in listOf(MaintenanceUpcomingDetailActivity::class.java, MaintenanceCompleteDetailActivity::class.java)) {
                    val detail = Robolectric.buildActivity(type, intent).setup().get()
                    waitUntil("the message") { detail.findViewById<View>(R.id.tvErrorMessage)!!.visibility == View.VISIBLE }
                    // The server's message is followed by swipe_msg on a new line.
                    assertEquals("No record\n" + context.getString(R.string.swipe_msg), detail.text(R.id.tvErrorMessage))
                    assertTrue(detail.findViewById<View>(R.id.swipeRefresh)!!.isShown) // swipe to reload stays
                }
            } finally {
                System.setProperty("api.base.url", baseUrl)
            }
        }
    }

    @Test
    fun aFailedDetailLoadShowsWhy() {
        logIn()
        val intent = Intent(context, MaintenanceUpcomingDetailActivity::class.java)
            .putExtra("idvehicle", "1").putExtra("idMaintenance", "2").putExtra("status", "Planned").putExtra("title", "Nordhaul N500 FM 260 JD")
        // With the network reported as up, a failed request to this address shows Data not
        // available.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        try {
            val online = Robolectric.buildActivity(MaintenanceUpcomingDetailActivity::class.java, intent).setup().get()
            val error = online.findViewById<TextView>(R.id.tvErrorMessage)!!
            waitUntil("the error") { error.visibility == View.VISIBLE }
            assertEquals("Data not available", error.text.toString())

            // With no active network, the complete-detail screen shows check_internet_connection
            // instead of a request error.
            shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
            val offline = Robolectric.buildActivity(MaintenanceCompleteDetailActivity::class.java, intent).setup().get()
            waitUntil("the error") { offline.findViewById<View>(R.id.tvErrorMessage)!!.visibility == View.VISIBLE }
            assertEquals(context.getString(R.string.check_internet_connection), offline.text(R.id.tvErrorMessage))
        } finally {
            System.setProperty("api.base.url", baseUrl)
        }
    }
}
