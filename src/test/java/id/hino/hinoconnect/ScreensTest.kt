/*
 * Robolectric tests that drive MainActivity through its left drawer into the dashboard,
 * maintenance and call-center screens, then check what those screens show and which activities
 * they start. Most tests call open, which logs in, builds the activity, clicks a drawer row and
 * advances the main looper. The shared main field and the tabs getter are then read by badges,
 * pie, list and openFirstRow. Screen content arrives asynchronously, so each assertion first waits
 * with waitUntil on something visible, such as the tab count or a non-empty text. Some tests
 * attach MaintenanceFragment to content_frame directly instead, so they can pause, refresh or
 * recreate while the first page is still loading.
 */
package id.hino.hinoconnect

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import id.hino.connect.AppTest
import id.hino.connect.R
import id.hino.connect.content
import id.hino.connect.view.activity.NotificationActivity
import id.hino.hinoconnect.model.maintenancedetailmodel.MaintenanceDetailModel
import id.hino.hinoconnect.presenter.maintenancedetail.MaintenanceDetailInterface
import id.hino.hinoconnect.view.activity.MainActivity
import id.hino.hinoconnect.view.activity.MaintenanceCompleteDetailActivity
import id.hino.hinoconnect.view.activity.MaintenanceUpcomingDetailActivity
import id.hino.hinoconnect.view.fragment.DashboardListFragment
import id.hino.hinoconnect.view.fragment.MaintenanceFragment
import id.hino.hinoconnect.view.fragment.MaintenanceListFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Jobs 9, 10, 12 and 13 in H's screens: dashboard with its unread badge, maintenance, call center. */
@Config(qualifiers = "h800dp")
class ScreensTest : AppTest() {

    private lateinit var main: MainActivity
    /**
     * Looks the TabLayout up again on every access, so it follows whichever screen currently holds
     * R.id.tabLayout; the !! throws if that screen has none.
     */
    private val tabs get() = main.findViewById<TabLayout>(R.id.tabLayout)!!

    /** H's drawer: menu header 0, map 1, geo zone 2, dashboard 3, scorecard 4, maintenance 5, call center 6. */
    private fun open(drawerItem: Int) {
        logIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // getChildAt counts the drawer's laid-out child views, not adapter positions, so the
        // wanted row must already be attached.
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(drawerItem).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // H's drawer rows act 250 ms after the tap
    }

    /**
     * One string per tab, read from tvBadgeText in that tab's custom view; a tab without a custom
     * view throws. On the dashboard it gives 7, 3, 2, 2.
     */
    private fun badges() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvBadgeText).text.toString() }

    /**
     * The labels of the pie's single data set in entry order; the !! throws if the chart has no
     * data yet.
     */
    private fun pie() = main.findViewById<PieChart>(R.id.pieChart)!!.data!!.dataSet.let { ds -> (0 until ds.entryCount).map { ds.getEntryForIndex(it).label } }

    /**
     * Depth-first walk from the decor view that collects RecyclerViews with id recyclerView in
     * tree order. It does not descend into a RecyclerView, so the drawer list and any list nested
     * in a row are never searched.
     */
    private fun list(view: View = main.window.decorView): List<RecyclerView> =
        (if (view is RecyclerView && view.id == R.id.recyclerView) listOf(view) else emptyList()) +
            (if (view is ViewGroup && view !is RecyclerView) (0 until view.childCount).flatMap { list(view.getChildAt(it)) } else emptyList())

    private fun openFirstRow(): Intent {
        // Assumes one list per tab page, found in tab order; with tab 1 selected, the second list
        // found is used.
        val rows = list()[tabs.selectedTabPosition]
        waitUntil("the rows") { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // nextStartedActivity removes the intent it returns, so a later call yields the next
        // started activity.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun dashboardSplitsTheFleetAndItsBadgeOpensTheAlarms() {
        open(3)
        waitUntil("the dashboard tabs") { tabs.tabCount == 4 }
        // The first badge, 7, equals the sum of the other three, 3 + 2 + 2.
        assertEquals(listOf("7", "3", "2", "2"), badges())
        assertEquals(listOf("Moving", "On", "Off"), pie())
        val badge = main.findViewById<TextView>(R.id.tvTotalNotif)!!
        // The unread count fills in separately from the tabs, so it needs its own wait.
        waitUntil("the unread count") { badge.text.isNotEmpty() }
        assertEquals("5", badge.text.toString())
        main.findViewById<View>(R.id.rellayNotification)!!.performClick()
        assertEquals(NotificationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Rules: without alarms the dashboard shows no unread badge; its tab pages go with it when another screen replaces it. */
    @Test
    fun dashboardWithoutAlarmsHasNoBadgeAndItsPagesGoWithIt() {
        // The first lambda edits the JSON data before the block runs; here alarms becomes an empty
        // array.
        withServer({ data -> data.add("alarms", JsonArray()) }) {
            open(3)
            waitUntil("the dashboard tabs") { tabs.tabCount == 4 }
            // The dashboard's view is taken now, before another screen replaces it.
            val dashboard = main.content().requireView()
            // Without alarms no badge text ever appears, so the wait is on the progress bar going
            // away; idle then runs any work that is still posted before the badge is checked.
            waitUntil("the unread count") { dashboard.findViewById<View>(R.id.progressBar).visibility == View.GONE }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, dashboard.findViewById<View>(R.id.tvTotalNotif).visibility)

            // Row 1 replaces the dashboard with another screen.
            main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(1).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertTrue(main.supportFragmentManager.fragments.none { it is DashboardListFragment })
        }
    }

    @Test
    fun maintenanceSplitsTheRecordsAndOpensTheirDetails() {
        open(5)
        waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
        assertEquals(listOf("8", "4"), badges())
        // Seven pie labels, against two maintenance tabs.
        assertEquals(7, pie().size)

        // The intent started by tapping the first row of the first tab is used to build the detail
        // activity.
        val upcoming = Robolectric.buildActivity(MaintenanceUpcomingDetailActivity::class.java, openFirstRow()).setup().get()
        val status = upcoming.findViewById<TextView>(R.id.tvStatus)!!
        waitUntil("the upcoming detail") { status.text.isNotEmpty() }
        // Status and plate number are joined with a single space before comparing.
        assertEquals("Planned B 9012 KXA", status.text.toString() + " " + upcoming.findViewById<TextView>(R.id.tvPlateNumber)!!.text)

        // Selecting tab 1 makes openFirstRow tap the second list found.
        tabs.getTabAt(1)!!.select()
        val done = Robolectric.buildActivity(MaintenanceCompleteDetailActivity::class.java, openFirstRow()).setup().get()
        val workshop = done.findViewById<TextView>(R.id.tvWorkshopName)!!
        waitUntil("the done detail") { workshop.text.isNotEmpty() }
        assertEquals("North Jakarta Service Centre", workshop.text.toString())
    }

    @Test
    fun maintenanceLoadGoesOnAfterAPauseAndSearchWaitsForIt() {
        logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // The screen is shown at once, so the text is typed and the app paused while the first page loads.
        main.supportFragmentManager.beginTransaction().replace(R.id.content_frame, MaintenanceFragment()).commitNow()
        main.findViewById<EditText>(R.id.etSearch)!!.setText("kxa")
        controller.pause()
        // The real-time sleep lets work running off the main thread go on while the activity is
        // paused; idleFor then runs whatever that work posted to the main looper.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        controller.resume()
        waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
        // Same counts as the load without typed text, so neither the pause nor the search text
        // lost or narrowed the load.
        assertEquals(listOf("8", "4"), badges())
    }

    @Test
    fun maintenanceRefreshDuringTheFirstLoadCountsEachRecordOnce() {
        logIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().replace(R.id.content_frame, MaintenanceFragment()).commitNow()
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // which starts a second load while the first one runs, without a swipe gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.swipeRefresh), "mListener").onRefresh()
        waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
        // Waits past the point where the second load could also finish; doubled counts would read
        // 16 and 8.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("8", "4"), badges())
    }

    @Test
    fun maintenanceLeavesARecordWithoutStatusOutOfTheTabs() {
        // Removes the status field of the first maintenance record; the second badge falls from 4
        // to 3 while the first stays 8.
        withServer({ it.getAsJsonArray("maintenance")[0].asJsonObject.remove("status") }) {
            open(5)
            waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
            assertEquals(listOf("8", "3"), badges())
        }
    }

    @Test
    fun maintenanceListsLeaveWithTheirScreen() {
        logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // No idleFor here; waitUntil covers the delay before the row acts.
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(5).performClick()
        waitUntil("the maintenance tabs") { tabs.tabCount == 2 }
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(6).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // recreate restores saved fragments, so a MaintenanceListFragment found here would have
        // been kept after the call center replaced the maintenance screen.
        controller.recreate()
        assertFalse(controller.get().supportFragmentManager.fragments.any { it is MaintenanceListFragment })
    }

    @Test
    fun maintenanceDetailsShowAFailedAnswerAndKeepTheSwipe() {
        logIn()
        // Gson's fromJson reads leniently, which accepts the unquoted keys and single quotes;
        // status is false and data is empty.
        val failed = Gson().fromJson("{status: false, message: 'maintenance not found', data: []}", MaintenanceDetailModel::class.java)
        for (type in listOf(MaintenanceUpcomingDetailActivity::class.java, MaintenanceCompleteDetailActivity::class.java)) {
            val detail = Robolectric.buildActivity(type, Intent(context, type).putExtra("idMaintenance", "1").putExtra("title", "")).setup().get()
            (detail as MaintenanceDetailInterface).callFinished(failed)
            // Only the first line of the error text is compared, because the view may add further
            // lines.
            assertEquals("maintenance not found", detail.findViewById<TextView>(R.id.tvErrorMessage)!!.text.lines().first())
            assertEquals(View.VISIBLE, detail.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!.visibility)
        }
    }

    @Test
    fun callCenterRowsStartTheirIntents() {
        open(6)
        val started = listOf(R.id.rellayCall, R.id.rellayEmail, R.id.rellayWebsite).map {
            main.findViewById<View>(it)!!.performClick()
            // An intent wrapped in a chooser carries the real one in EXTRA_INTENT; otherwise the
            // started intent itself is used.
            shadowOf(main).nextStartedActivity.let { i -> i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: i }
        }
        assertEquals(listOf(Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_VIEW), started.map { it.action })
        // The scheme-specific part drops the scheme, so the website keeps the leading "//" of its
        // authority.
        assertEquals(listOf("08000000000", "support@callcenter.example", "//www.company.example"), started.map { it.data!!.schemeSpecificPart })
    }
}
