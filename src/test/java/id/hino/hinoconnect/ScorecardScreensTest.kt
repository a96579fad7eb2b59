/*
 * Covers the scorecard screens of the id.hino.hinoconnect app: the list in MainActivity with its
 * vehicle and driver tabs, and the vehicle and driver detail activities. open starts a detail
 * screen for an id and waits for its bar chart. The Activity extensions read the score and event
 * labels, read the bar values, choose a month by its spinner text and check where back leads.
 * Other tests call the detail screens' presenter callbacks directly, or call UtilsManager's score
 * band and month helpers with fixed inputs.
 */
package id.hino.hinoconnect

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import id.hino.connect.AppTest
import id.hino.connect.R
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.model.scorecard_detail.ScorecardDetailModel
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.hinoconnect.presenter.scorecard_detail_vehicle.ScorecardDetlVeInterface
import id.hino.hinoconnect.utils.UtilsManager
import id.hino.hinoconnect.view.activity.MainActivity
import id.hino.hinoconnect.view.activity.ScorecardDriDetailActivity
import id.hino.hinoconnect.view.activity.ScorecardVehDetailActivity
import id.hino.hinoconnect.view.fragment.ScorecardDriverFragment
import id.hino.hinoconnect.view.fragment.ScorecardFragment
import id.hino.hinoconnect.view.fragment.ScorecardListFragment
import java.time.Duration
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Job 11 in H's screens: scorecard lists, vehicle and driver detail. */
class ScorecardScreensTest : AppTest() {

    private fun <T : Activity> open(type: Class<T>, id: Int): T {
        // The id extra selects the vehicle or driver whose months are loaded.
        val detail = Robolectric.buildActivity(type, Intent(context, type).putExtra("id", id)).setup().get()
        waitUntil("the months") { detail.findViewById<BarChart>(R.id.barChart).data != null }
        return detail
    }

    /**
     * Returns, as displayed text and in this order, the score and then the over speed, harsh
     * acceleration, sudden brake and lateral acceleration counts.
     */
    private fun Activity.scoreAndEvents() = listOf(R.id.tvScoreStar, R.id.tvOverSpeed, R.id.tvHarshAcceleration, R.id.tvSuddenBreak, R.id.tvLatteralAcceleration)
        .map { findViewById<TextView>(it).text.toString() }

    /**
     * Returns the y values of the first data set, one per bar in entry order.
     */
    private fun Activity.bars() = findViewById<BarChart>(R.id.barChart).data.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }

    private fun Activity.chooseMonth(entry: String) {
        val spinner = findViewById<Spinner>(R.id.spinner)
        // first throws if no spinner item equals entry; false selects the item without animation.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == entry }, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun Activity.backLeadsToScorecard() {
        val next = shadowOf(this).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Back must open MainActivity with goto set to "scorecard".
        assertEquals("scorecard", next.getStringExtra("goto"))
    }

    @Test
    fun scorecardListsVehiclesAndDrivers() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(context, MainActivity::class.java).putExtra("goto", "scorecard")).setup().get()
        val tabs = { texts(main.findViewById<TabLayout>(R.id.tabLayout)) }
        val fleets = { main.findViewById<Spinner>(R.id.spinner)?.adapter?.count ?: 0 }
        waitUntil("the vehicles and fleets") { fleets() > 0 }
        // Tab texts alternate label and count: 6 vehicles, split 2, 2 and 2 across Good, Medium
        // and Bad.
        assertEquals(listOf("ALL", "6", "Good", "2", "Medium", "2", "Bad", "2"), tabs())
        // The fleet spinner has four entries.
        assertEquals(4, fleets())

        main.findViewById<View>(R.id.tvDriver).performClick()
        var row: View? = null
        // The row is captured inside the check so it can be clicked once it is found.
        waitUntil("the drivers") { rowsOf(main.window.decorView).firstOrNull { "Agus Wijaya" in texts(it) }.also { row = it } != null }
        // The driver tab has 4 drivers: 2 good, 1 medium and 1 bad.
        assertEquals(listOf("ALL", "4", "Good", "2", "Medium", "1", "Bad", "1"), tabs())
        row!!.performClick()
        var started: Intent? = null
        waitUntil("the driver detail") { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertEquals(ScorecardDriDetailActivity::class.java.name, started!!.component!!.className)
        // Agus Wijaya's row opens the driver detail with id 2.
        assertEquals(2, started!!.getIntExtra("id", 0))
    }

    /** The scorecard opened from the drawer (its rows act 250 ms after the tap), on the driver tab. */
    private fun driversFromTheDrawer(): ActivityController<MainActivity> {
        logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Drawer row 4 opens the scorecard.
        main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(4).performClick()
        waitUntil("the scorecard") { main.findViewById<View>(R.id.tvDriver) != null }
        main.findViewById<View>(R.id.tvDriver).performClick()
        waitUntil("the drivers") { rowsOf(main.window.decorView).any { "Agus Wijaya" in texts(it) } }
        return controller
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun theDriverTabStaysAfterLeavingAndReturning() {
        val controller = driversFromTheDrawer()
        val main = controller.get()
        // After pause and resume the reload ends when tvPercentage is gone, and the tabs must
        // still count drivers, not vehicles.
        controller.pause().resume()
        waitUntil("the reload") { main.findViewById<View>(R.id.tvPercentage).visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("ALL", "4", "Good", "2", "Medium", "1", "Bad", "1"), texts(main.findViewById<TabLayout>(R.id.tabLayout)))
        waitUntil("the drivers again") { rowsOf(main.window.decorView).any { "Agus Wijaya" in texts(it) } }
    }

    @Test
    fun aRefreshDuringTheLoadListsEachVehicleOnce() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commitNow shows the fragment at once, so the refresh below starts while its first load
        // is still running.
        main.supportFragmentManager.beginTransaction().replace(R.id.content_frame, ScorecardFragment()).commitNow()
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.swipeRefresh), "mListener").onRefresh()
        waitUntil("the vehicles") { main.findViewById<TabLayout>(R.id.tabLayout) != null }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Counts of 6 in all and 2 in each band show that each vehicle was listed once.
        assertEquals(listOf("ALL", "6", "Good", "2", "Medium", "2", "Bad", "2"), texts(main.findViewById<TabLayout>(R.id.tabLayout)))
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun theScorecardListsLeaveWithTheScorecard() {
        val controller = driversFromTheDrawer()
        // Drawer row 6 replaces the scorecard with another screen before the activity is
        // recreated.
        controller.get().findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(6).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        controller.recreate()
        val fragments = controller.get().supportFragmentManager.fragments
        // Neither list fragment may come back with the recreated activity.
        assertFalse(fragments.any { it is ScorecardDriverFragment || it is ScorecardListFragment })
    }

    @Test
    fun vehicleDetailShowsThisAndLastMonth() {
        // With the language set to "en" the labels are the English ones; the driver test below
        // leaves the setting alone and expects "Nama Pengemudi" and "Bulan Lalu".
        SharedPrefManager(context).run { setSharedPref(KEY_LANGUAGE, "en") }
        logIn()
        val detail = open(ScorecardVehDetailActivity::class.java, 1)
        assertTrue(texts(detail).containsAll(listOf("Type", "Nordhaul", "Choose Month")))
        assertEquals(listOf("95", "1", "1", "0", "1"), detail.scoreAndEvents())
        // Six monthly bars are expected.
        assertEquals(listOf(79.8f, 88.8f, 78.2f, 87.5f, 92.6f, 95.0f), detail.bars())
        detail.chooseMonth("Last Month")
        assertEquals(listOf("93", "2", "1", "1", "0"), detail.scoreAndEvents())
        detail.onBackPressed()
        detail.backLeadsToScorecard()
    }

    @Test
    fun driverDetailShowsThisAndLastMonth() {
        logIn()
        val detail = open(ScorecardDriDetailActivity::class.java, 2)
        assertTrue(texts(detail).containsAll(listOf("Nama Pengemudi", "Agus Wijaya")))
        assertEquals(listOf("62", "6", "4", "3", "3"), detail.scoreAndEvents())
        assertEquals(listOf(56.0f, 72.7f, 46.7f, 66.7f, 52.6f, 61.1f), detail.bars())
        detail.chooseMonth("Bulan Lalu")
        assertEquals(listOf("53", "8", "5", "4", "3"), detail.scoreAndEvents())
        detail.findViewById<View>(R.id.ivBack).performClick()
        detail.backLeadsToScorecard()
    }

    @Test
    fun detailChartsLeaveAGapForAMonthWithoutScore() {
        logIn()
        // One month has an over speed count but no score, and one reply has no data at all.
        val withoutScore = Gson().fromJson("{status: true, data: {over_speed: 2}}", ScorecardDetailModel::class.java)
        val withoutDetail = Gson().fromJson("{status: true}", ScorecardDetailModel::class.java)
        for (type in listOf(ScorecardVehDetailActivity::class.java, ScorecardDriDetailActivity::class.java)) {
            // An id the server has no months for, so only the two months below are collected.
            val detail = Robolectric.buildActivity(type, Intent(context, type).putExtra("id", 99)).setup().get()
            (detail as ScorecardDetlVeInterface).callFinished(withoutScore)
            // The cast above smart-casts detail to ScorecardDetlVeInterface for both activity
            // types.
            detail.callFinished(withoutDetail)
            detail.callFinishedWithNoData()
            // Neither month has a score, so no bars are drawn.
            assertEquals(emptyList<Float>(), detail.bars())
            val overspeed = detail.findViewById<LineChart>(R.id.lineChart).data.getDataSetByIndex(0)
            // Only the month with data gives an over-speed point, at x 1 and y 2.
            assertEquals(listOf(1f to 2f), (0 until overspeed.entryCount).map { overspeed.getEntryForIndex(it).let { e -> e.x to e.y } })
        }
    }

    @Test
    fun scoreBandsAndMonthsBack() {
        val vehicles = listOf(70.1, 70.0, 40.0, 39.9).map { Gson().fromJson("{score: $it}", DataScorecardVehicle::class.java) }
        assertEquals(listOf(listOf(70.1), listOf(70.0, 40.0), listOf(39.9)),
            (1..3).map { band -> UtilsManager.filterDataScore(ArrayList(vehicles), band).map { it.score } })
        val drivers = listOf(70.1, 70.0, 40.1, 39.9).map { Gson().fromJson("{score: $it}", DataScorecardDriver::class.java) }
        assertEquals(listOf(listOf(70.1), listOf(70.0, 40.1), listOf(39.9)),
            (1..3).map { band -> UtilsManager.filterDataScoreDriver(ArrayList(drivers), band).map { it.score } })
        for (x in 0..12) {
            val month = YearMonth.now().minusMonths(x.toLong())
            // For each x from 0 to 12, the month number and the year must match YearMonth going
            // back x months; x of 12 gives this month a year earlier, which crosses a year
            // boundary whatever today is.
            assertEquals(month.monthValue, UtilsManager.getMonthMinusByX(x))
            assertEquals(month.year.toString(), UtilsManager.getYearFromMonthMinusByX(x))
        }
    }
}
