/*
 * Checks the scorecard screen opened through MainActivity with goto set to scorecard. It covers
 * the tab counts per band, the pie shares, each tab's list, searching, sorting, the fleet filter,
 * the switch to drivers, refreshing twice during a load, the nested fragment layout, a month with
 * no data, and the score band limits. openScorecard must run before any helper, because they all
 * read main. The pager is looked up again on each access, because a reload replaces it. Rows are
 * read only after a forced measure and layout, since RecyclerView creates child views only for
 * rows that have been laid out.
 */
package id.hino.connect

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.ScorecardDriDetailActivity
import id.hino.connect.view.fragment.ScorecardDriverFragment
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Job 11 (C): the scorecard screen lists this month's vehicle and driver scorecards by band. */
class ScorecardTest : AppTest() {

    /**
     * Set by openScorecard; because it is lateinit, reading it before that call throws.
     */
    private lateinit var main: MainActivity

    private fun openScorecard() {
        main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(context, MainActivity::class.java).putExtra("goto", "scorecard")).setup().get()
    }

    /**
     * Tab texts alternate a band label and its count, for example ALL, 6, Good, 2.
     */
    private fun tabs() = texts(main.findViewById<TabLayout>(R.id.tabLayout))

    /**
     * A getter rather than a stored value, because a reload puts a new ViewPager in place; the
     * refresh test relies on this to tell the old one from the new.
     */
    private val pager get() = main.findViewById<ViewPager>(R.id.viewpager)

    /** The view of one tab's page (all, good, medium, bad), once the pager has built its four pages. */
    private fun page(tab: Int): View = (pager.adapter!!.instantiateItem(pager, tab) as Fragment).requireView()

    /** Each row's texts (plate, name or model, score) of a tab's list. */
    private fun rows(tab: Int): List<List<String>> {
        val list = page(tab).findViewById<RecyclerView>(R.id.recyclerView)
        // A forced 1000 by 4000 pixel layout makes the list create views for its rows; childCount
        // only counts laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Formats each slice as its label and value with two decimals under Locale.ROOT, so the
     * decimal mark is always a dot. Two of six vehicles, for example, gives 0.33.
     */
    private fun pie() = main.findViewById<PieChart>(R.id.pieChart).data.dataSet.let { set ->
        (0 until set.entryCount).map { set.getEntryForIndex(it).run { String.format(Locale.ROOT, "%s %.2f", label, value) } }
    }

    @Test
    fun scorecardListsVehiclesAndDriversByBand() {
        logIn()
        openScorecard()
        // Returns 0 until the pager has its four pages and the first page's fleet spinner has an
        // adapter.
        val fleets = { if (pager?.childCount == 4) page(0).findViewById<Spinner>(R.id.spinner).adapter?.count ?: 0 else 0 }
        waitUntil("the vehicles and fleets") { fleets() > 0 }
        assertEquals(listOf("ALL", "6", "Good", "2", "Medium", "2", "Bad", "2"), tabs())
        assertEquals(listOf("Good 0.33", "Medium 0.33", "Bad 0.33"), pie())
        assertEquals(listOf("B 9012 KXA", "B 9177 KXB"), rows(1).map { it[0] })
        assertEquals(listOf("B 9560 KXD", "B 7088 TGB"), rows(3).map { it[0] })

        val search = main.findViewById<EditText>(R.id.etSearch)
        search.setText("nord")
        // The search narrows every tab's count: two vehicles match, and both are in the Good band.
        assertEquals(listOf("ALL", "2", "Good", "2", "Medium", "0", "Bad", "0"), tabs())
        search.setText("")
        assertEquals("6", tabs()[1])

        page(0).findViewById<View>(R.id.linlaySorting).performClick()
        // In the sort dialog, chooses descending order and then sorting by score.
        ShadowDialog.getLatestDialog().apply {
            findViewById<View>(R.id.linlayDescending).performClick()
            findViewById<View>(R.id.rb3Score).performClick()
        }
        assertEquals(listOf("95", "86", "66", "62", "25", "23"), rows(0).map { it.last() })

        val spinner = page(0).findViewById<Spinner>(R.id.spinner)
        assertEquals(listOf("All", "Jakarta Logistics", "West Java Haulage", "City Shuttle"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        // Position 3 is the third fleet after All; only two vehicles belong to it.
        spinner.setSelection(3, false)
        waitUntil("the fleet filter") { rows(0).size == 2 }
        assertEquals(listOf("B 7021 TGA", "B 7088 TGB"), rows(0).map { it[0] })

        main.findViewById<View>(R.id.tvDriver).performClick()
        waitUntil("the drivers") { tabs()[1] == "4" && pager.childCount == 4 }
        assertEquals(listOf("ALL", "4", "Good", "2", "Medium", "1", "Bad", "1"), tabs())
        // Two of four drivers gives 0.50; one of four gives 0.25.
        assertEquals(listOf("Good 0.50", "Medium 0.25", "Bad 0.25"), pie())
        assertEquals(listOf("Budi Santoso", "Dewi Lestari"), rows(1).map { it[1] })
        assertEquals(listOf("Agus Wijaya"), rows(2).map { it[1] })
    }

    @Test
    fun aSecondRefreshDuringALoadAndTheNestedLists() {
        logIn()
        openScorecard()
        waitUntil("the vehicles") { pager?.childCount == 4 }
        val first = pager
        // Takes the private refresh listener by reflection, so refreshes can be fired without a
        // swipe gesture.
        val refresh = ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.swipeRefresh), "mListener")
        refresh.onRefresh()
        refresh.onRefresh() // while the first refresh's page is on its way
        // Waits for a new pager instance with four pages; that is, for a reload, not just the old
        // pager.
        waitUntil("the reload") { pager !== first && pager?.childCount == 4 }
        // Alternates looper time with real sleeps for about a second, so network callbacks that
        // arrive late are still handled before the counts are checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        assertEquals(listOf("ALL", "6", "Good", "2", "Medium", "2", "Bad", "2"), tabs())

        // the vehicle or driver lists and their pages belong to the screen, and each list replaces the last
        main.findViewById<View>(R.id.tvDriver).performClick()
        waitUntil("the drivers") { tabs()[1] == "4" && pager.childCount == 4 }
        // The activity holds one fragment. Its child manager holds only the driver fragment, and
        // that fragment's own manager holds the four band pages.
        val screen = main.supportFragmentManager.fragments.single()
        val driver = screen.childFragmentManager.fragments.single()
        assertEquals(ScorecardDriverFragment::class.java, driver.javaClass)
        assertEquals(4, driver.childFragmentManager.fragments.size)
    }

    @Test
    fun monthWithoutScorecardsShowsNoData() = withServer({ data ->
        // event rows stop at last month, so this month answers 404
        data.add("events", JsonArray().apply { data.getAsJsonArray("events").filter { it.asJsonObject["month"].asInt > 0 }.forEach(::add) })
    }) {
        logIn()
        openScorecard()
        val message = main.findViewById<TextView>(R.id.tvErrorMessage)
        waitUntil("the message") { message.isShown }
        assertEquals("Data not found", message.text.toString())

        // The driver detail for id 2 faces the same missing month and must show the no-data text
        // with an empty score.
        val driver = Robolectric.buildActivity(ScorecardDriDetailActivity::class.java,
            Intent(context, ScorecardDriDetailActivity::class.java).putExtra("id", 2)).setup().get()
        waitUntil("the driver's no-data text") { driver.findViewById<View>(R.id.tvBarChartNoDataAvailable).isShown }
        assertEquals("", driver.findViewById<TextView>(R.id.tvScoreStar).text.toString())
    }

    @Test
    fun scoreBands() {
        // Gson's lenient parsing accepts the unquoted key. Band 1 is above 70, band 2 runs from 40
        // up to and including 70, and band 3 is below 40; so 70.0 falls in band 2, not band 1.
        val vehicles = listOf(70.1, 70.0, 40.0, 39.9).map { Gson().fromJson("{score: $it}", DataScorecardVehicle::class.java) }
        assertEquals(listOf(listOf(70.1), listOf(70.0, 40.0), listOf(39.9)),
            (1..3).map { band -> UtilsManager.filterDataScore(ArrayList(vehicles), band).map { it.score } })
        // For drivers, 40.1 is in band 2 and 39.9 in band 3; the boundary value 40.0 itself is not
        // checked.
        val drivers = listOf(70.1, 70.0, 40.1, 39.9).map { Gson().fromJson("{score: $it}", DataScorecardDriver::class.java) }
        assertEquals(listOf(listOf(70.1), listOf(70.0, 40.1), listOf(39.9)),
            (1..3).map { band -> UtilsManager.filterDataScoreDriver(ArrayList(drivers), band).map { it.score } })
    }
}
