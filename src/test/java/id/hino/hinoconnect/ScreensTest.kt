package id.hino.hinoconnect

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import id.hino.connect.AppTest
import id.hino.connect.R
import id.hino.connect.content
import id.hino.connect.view.activity.NotificationActivity
import id.hino.hinoconnect.view.activity.MainActivity
import id.hino.hinoconnect.view.activity.MaintenanceCompleteDetailActivity
import id.hino.hinoconnect.view.activity.MaintenanceUpcomingDetailActivity
import id.hino.hinoconnect.view.fragment.DashboardListFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 9, 10, 12 and 13 in H's screens: dashboard with its unread badge, maintenance, call center. */
@Config(qualifiers = "h800dp")
class ScreensTest : AppTest() {

    private lateinit var main: MainActivity
    private val tabs get() = main.findViewById<TabLayout>(R.id.tabLayout)!!

    /** H's drawer: menu header 0, map 1, geo zone 2, dashboard 3, scorecard 4, maintenance 5, call center 6. */
    private fun open(drawerItem: Int) {
        logIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(drawerItem).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // H's drawer rows act 250 ms after the tap
    }

    private fun badges() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvBadgeText).text.toString() }

    private fun pie() = main.findViewById<PieChart>(R.id.pieChart)!!.data!!.dataSet.let { ds -> (0 until ds.entryCount).map { ds.getEntryForIndex(it).label } }

    private fun list(view: View = main.window.decorView): List<RecyclerView> =
        (if (view is RecyclerView && view.id == R.id.recyclerView) listOf(view) else emptyList()) +
            (if (view is ViewGroup && view !is RecyclerView) (0 until view.childCount).flatMap { list(view.getChildAt(it)) } else emptyList())

    private fun openFirstRow(): Intent {
        val rows = list()[tabs.selectedTabPosition]
        waitUntil("the rows") { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun dashboardSplitsTheFleetAndItsBadgeOpensTheAlarms() {
        open(3)
        waitUntil("the dashboard tabs") { tabs.tabCount == 4 }
        assertEquals(listOf("7", "3", "2", "2"), badges())
        assertEquals(listOf("Moving", "On", "Off"), pie())
        val badge = main.findViewById<TextView>(R.id.tvTotalNotif)!!
        waitUntil("the unread count") { badge.text.isNotEmpty() }
        assertEquals("5", badge.text.toString())
        main.findViewById<View>(R.id.rellayNotification)!!.performClick()
        assertEquals(NotificationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Rules: without alarms the dashboard shows no unread badge; its tab pages go with it when another screen replaces it. */
    @Test
    fun dashboardWithoutAlarmsHasNoBadgeAndItsPagesGoWithIt() {
        withServer({ data -> data.add("alarms", JsonArray()) }) {
            open(3)
            waitUntil("the dashboard tabs") { tabs.tabCount == 4 }
            val dashboard = main.content().requireView()
            waitUntil("the unread count") { dashboard.findViewById<View>(R.id.progressBar).visibility == View.GONE }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, dashboard.findViewById<View>(R.id.tvTotalNotif).visibility)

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
        assertEquals(7, pie().size)

        val upcoming = Robolectric.buildActivity(MaintenanceUpcomingDetailActivity::class.java, openFirstRow()).setup().get()
        val status = upcoming.findViewById<TextView>(R.id.tvStatus)!!
        waitUntil("the upcoming detail") { status.text.isNotEmpty() }
        assertEquals("Planned B 9012 KXA", status.text.toString() + " " + upcoming.findViewById<TextView>(R.id.tvPlateNumber)!!.text)

        tabs.getTabAt(1)!!.select()
        val done = Robolectric.buildActivity(MaintenanceCompleteDetailActivity::class.java, openFirstRow()).setup().get()
        val workshop = done.findViewById<TextView>(R.id.tvWorkshopName)!!
        waitUntil("the done detail") { workshop.text.isNotEmpty() }
        assertEquals("North Jakarta Service Centre", workshop.text.toString())
    }

    @Test
    fun callCenterRowsStartTheirIntents() {
        open(6)
        val started = listOf(R.id.rellayCall, R.id.rellayEmail, R.id.rellayWebsite).map {
            main.findViewById<View>(it)!!.performClick()
            shadowOf(main).nextStartedActivity.let { i -> i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: i }
        }
        assertEquals(listOf(Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_VIEW), started.map { it.action })
        assertEquals(listOf("08000000000", "support@callcenter.example", "//www.company.example"), started.map { it.data!!.schemeSpecificPart })
    }
}
