/*
 * Drives the dashboard screen of MainActivity against the local test server. The tests open it
 * from the drawer, then check the tab badges, pie chart, per-tab lists, search, sort dialog, fleet
 * spinner, swipe refresh and the error and expired-token paths. The helpers find views by walking
 * the window's view tree. Since each tab page has its own list, spinner and sorting row, these are
 * chosen by the selected tab position. Every test logs in first, because the base class clears the
 * session before each test.
 */
package id.hino.connect

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.PieChart
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.SplashScreenActivity
import id.hino.connect.view.fragment.MapsFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Job 9: the dashboard (moving / on / off) with its tabs, search, sort, fleet filter and refresh. */
@Config(qualifiers = "h800dp")
class DashboardTest : AppTest() {

    private lateinit var main: MainActivity
    /**
     * Throws when the current screen has no tab layout.
     */
    private val tabs get() = main.findViewById<TabLayout>(R.id.tabLayout)!!

    /**
     * Clicks the third drawer row, then waits for four tabs and for every spinner to hold four
     * fleet entries, so later checks start only after both loads.
     */
    private fun openDashboard() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(2).performClick()
        waitUntil("the dashboard tabs") { tabs.tabCount == 4 }
        waitUntil("the fleets") { spinners().all { it.count == 4 } }
    }

    /**
     * Reads the badge text of each of the four tabs, for example 7, 3, 2 and 2 for the full fleet.
     */
    private fun badges() = (0..3).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvBadgeText).text.toString() }

    /**
     * A depth-first walk that includes the start view itself, so results come in layout order.
     */
    private fun <T : View> all(type: Class<T>, view: View = main.window.decorView): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) } else emptyList())

    private fun spinners() = all(Spinner::class.java)

    /** The list of the selected tab, laid out. */
    private fun list(): RecyclerView {
        // Runs 100 ms of main-looper time first so posted list updates are applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Every tab page has a list with the same id. Indexing by the selected tab relies on the
        // pages appearing in tab order in the tree.
        return all(RecyclerView::class.java).filter { it.id == R.id.recyclerView }[tabs.selectedTabPosition]
    }

    /**
     * Only laid-out children are read, so this gives the visible rows rather than the whole
     * adapter.
     */
    private fun plates() = list().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvPlateNumber).text.toString() } }

    /** A pick in the fleet spinner, selected as Android selects it (after layout, with the row's view). */
    private fun pickFleet(position: Int) {
        // The property is set only around this selection and cleared in finally, so other
        // selections keep Robolectric's default handling.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            spinners()[tabs.selectedTabPosition].setSelection(position)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /**
     * Setting the text is what filters the lists, and idling lets the filtered lists be applied.
     */
    private fun search(text: String) {
        main.findViewById<EditText>(R.id.etSearch)!!.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Old dialogs are reset so that getLatestDialog returns the one this tap opens. The order is
     * clicked first, then the field.
     */
    private fun sort(descending: Boolean, field: Int) {
        ShadowDialog.reset()
        all(View::class.java).filter { it.id == R.id.linlaySorting }[tabs.selectedTabPosition].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(if (descending) R.id.linlayDescending else R.id.linlayAscending).performClick()
        dialog.findViewById<View>(field).performClick()
    }

    @Test
    fun dashboardSplitsTheFleetAndOpensAVehicleOnTheMap() {
        logIn()
        openDashboard()
        // The whole fleet gives seven vehicles, split three, two and two.
        assertEquals(listOf("7", "3", "2", "2"), badges())
        val pie = main.findViewById<PieChart>(R.id.pieChart)!!.data!!.dataSet
        // Each slice value is its share of seven; for example, Moving is 3/7, about 0.43.
        assertEquals(listOf("Moving" to 3 / 7f, "On" to 2 / 7f, "Off" to 2 / 7f), (0 until pie.entryCount).map { pie.getEntryForIndex(it).let { e -> e.label to e.value } })
        assertEquals(7, list().adapter!!.itemCount)
        tabs.getTabAt(1)!!.select()
        // Tab 1 lists three plates, which matches its badge of 3.
        assertEquals(listOf("B 9012 KXA", "B 9177 KXB", "B 7021 TGA"), plates())

        // Runs 300 ms of looper time after the tap so that delayed tap handling can run.
        list().getChildAt(1).findViewById<View>(R.id.rellayParent).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val maps = main.supportFragmentManager.findFragmentById(R.id.content_frame) as MapsFragment
        var map: GoogleMap? = null
        (maps.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // The map counts as ready once the picked vehicle's info window is open.
        waitUntil("the vehicle on the map") { map?.getInfoWindowMarker()?.title == "B 9177 KXB" }
        assertEquals(-6.43, map!!.cameraPosition.target.latitude, 1e-6)
        // the dashboard's tab pages went with it
        assertEquals(listOf(MapsFragment::class.java), main.supportFragmentManager.fragments.map { it.javaClass })

        // Back on this map first closes the sheet that a cluster opens.
        map!!.moveCamera(CameraUpdateFactory.zoomTo(3f))
        // Zooming out to level 3 is expected to merge vehicles into a cluster marker, which has no
        // title.
        waitUntil("the cluster") { map!!.markers.any { it.title.isNullOrEmpty() } }
        map!!.clickMarker(map!!.markers.first { it.title.isNullOrEmpty() })
        shadowOf(Looper.getMainLooper()).idle()
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // No toast may appear after this back press.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun searchSortAndFleetFilterNarrowTheTabs() {
        logIn()
        openDashboard()
        // The query N500 leaves one vehicle, counted in tabs 0 and 1.
        search("N500")
        assertEquals(listOf("1", "1", "0", "0"), badges())
        // Matching ignores case, so kxb finds B 9177 KXB.
        search("kxb")
        assertEquals(listOf("B 9177 KXB"), plates())
        // Displayed speed text is searchable too.
        search("74km/h")
        assertEquals(listOf("1", "1", "0", "0"), badges())
        // An empty query restores the full counts.
        search("")
        assertEquals(listOf("7", "3", "2", "2"), badges())

        // Descending plate order puts B 9560 KXD first.
        sort(descending = true, field = R.id.rb1PlateNumber)
        assertEquals("B 9560 KXD", plates().first())
        // Ascending by vehicle name gives these three plates first.
        sort(descending = false, field = R.id.rb2VehicleName)
        assertEquals(listOf("B 7021 TGA", "B 7088 TGB", "B 7150 TGC"), plates().take(3))

        pickFleet(2) // West Java Haulage: vehicles 2 and 5
        assertEquals(listOf("B 9177 KXB", "B 9560 KXD"), plates())
        sort(descending = true, field = R.id.rb1PlateNumber) // keeps the fleet
        assertEquals(listOf("B 9560 KXD", "B 9177 KXB"), plates())
        spinners()[tabs.selectedTabPosition].setSelection(3) // a pick without a row view: City Shuttle
        shadowOf(Looper.getMainLooper()).idle()
        // The order is still descending, so the earlier sort survives the fleet change.
        assertEquals(listOf("B 7150 TGC", "B 7088 TGB", "B 7021 TGA"), plates())
        // Position 0 removes the fleet filter and brings back all seven vehicles.
        pickFleet(0)
        assertEquals(7, list().adapter!!.itemCount)
    }

    @Test
    fun swipeRefreshReloadsTheTabs() {
        logIn()
        openDashboard()
        search("kxa")
        assertEquals(listOf("1", "1", "0", "0"), badges())
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
        // Calls the private refresh listener directly, as a swipe gesture would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        // The reload brings the full counts back even though kxa was typed.
        waitUntil("the reload") { badges() == listOf("7", "3", "2", "2") }
        // the query no longer applied is emptied, and typing it again filters the new lists
        assertEquals("", main.findViewById<EditText>(R.id.etSearch)!!.text.toString())
        // The same query is typed again to check that it filters the reloaded lists.
        search("kxa")
        assertEquals(listOf("1", "1", "0", "0"), badges())
    }

    @Test
    fun aFailedLoadShowsTheErrorAndAnExpiredTokenLogsOut() {
        logIn()
        // Points the API at loopback port 1, where the load is expected to fail.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        try {
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(2).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val error = main.findViewById<TextView>(R.id.tvErrorMessage)!!
            waitUntil("the error") { error.visibility == View.VISIBLE }
            assertEquals("Error Happen", error.text.toString())
        } finally {
            // Restored in finally so that the later steps use the test server again.
            System.setProperty("api.base.url", baseUrl)
        }

        // A token the server rejects, which must send the user back to the splash screen.
        SharedPrefManager(context).setToken("Bearer expired")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(2).performClick()
        // Waits until the activity started by the dashboard is the splash screen.
        waitUntil("the return to the start") { shadowOf(main).nextStartedActivity?.component?.className == SplashScreenActivity::class.java.name }
        assertEquals(main.getString(R.string.token_expired), ShadowToast.getTextOfLatestToast())
        // After the relogin, the stored login flag must be false.
        assertFalse(SharedPrefManager(context).isLogin())
    }
}
