/*
 * Exercises the map, drawer, vehicle detail, history and zone screens of the id.hino.hinoconnect
 * MainActivity. startMap opens that screen with a logged-in session and returns a triple of the
 * activity, a fragment and its map. Some tests change the server's data through withServer. Others
 * stop the server and start a new one on the same port with restartServer, so the screens see a
 * later answer or a failed one. Taps go through views and through the drawer's RecyclerView rows,
 * and the tests idle or wait on a condition between steps so replies and fragment changes are in
 * place before each assertion.
 */
package id.hino.hinoconnect

import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applikeysolutions.cosmocalendar.view.CalendarView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import id.hino.connect.AppTest
import id.hino.connect.R
import id.hino.connect.content
import id.hino.connect.idle
import id.hino.connect.mapOf
import id.hino.connect.openDetail
import id.hino.connect.slide
import id.hino.connect.startMap
import id.hino.connect.text
import id.hino.hinoconnect.utils.UtilsManager
import id.hino.hinoconnect.view.activity.MainActivity
import id.hino.hinoconnect.view.adapter.DrawerItemAdapter
import id.hino.hinoconnect.view.fragment.BottomSheetHistoryTabFragment
import id.hino.hinoconnect.view.fragment.GeofenceFragment
import id.hino.hinoconnect.view.fragment.MapsFragment
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.FleetServer

/** Jobs 5 to 8 in H: its MainActivity started directly with a logged-in session. */
class MapScreensTest : AppTest() {

    @Test
    fun drawerOpensAndBackTwiceExits() {
        val (main, _, _) = startMap(MainActivity::class.java)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        main.findViewById<View>(R.id.ivOpenMenuDrawer).performClick()
        slide(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val items = main.findViewById<RecyclerView>(R.id.leftDrawer)
        // Row order matters below: child 2 is "Geo Zone".
        assertEquals(listOf("Menu", "Map", "Geo Zone"), texts(items).take(3))
        // The header row shows only its title, also in a row that showed an item before.
        val adapter = items.adapter as DrawerItemAdapter
        // Binding position 1 and then position 0 into one holder makes the header reuse a view
        // that showed an item.
        val recycled = adapter.createViewHolder(items, 0).also { adapter.bindViewHolder(it, 1); adapter.bindViewHolder(it, 0) }
        assertEquals(listOf("Menu"), texts(recycled.itemView))
        // The third row, "Geo Zone", replaces the map with GeofenceFragment.
        items.getChildAt(2).performClick()
        idle(300)
        assertEquals("Geo Zone", main.title)
        assertTrue(main.content() is GeofenceFragment)

        // The first back only shows the exit toast; the second finishes the activity.
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_back_button_exit), ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun vehicleDetailAndItsHistory() {
        val (main, maps, map) = startMap(MainActivity::class.java)
        openDetail(maps, map, "B 9012 KXA")
        val sheet = maps.requireView().findViewById<View>(R.id.linlayBsDetailVehicle)
        assertEquals(listOf("B 9012 KXA", "62 km/h"), listOf(sheet.text(R.id.tvPlateNumber), sheet.text(R.id.tvSpeed)))
        assertEquals("-6.201, 106.955", sheet.text(R.id.tvCoordinat))

        maps.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // single fails unless exactly one history fragment is among the fragment's children.
        val history = maps.childFragmentManager.fragments.single { it is BottomSheetHistoryTabFragment }.requireView()
        waitUntil("today's trips") { history.text(R.id.tvTrips).isNotEmpty() }
        val summary = listOf(history.text(R.id.tvDistance), history.text(R.id.tvTime), history.text(R.id.tvTrips))
        // Today's totals from the server are 73.76 km over 3 h 15 m in 2 trips.
        assertEquals(listOf("73.76 KM", "3h 15m 0s", "2"), summary)
        // Each trip chosen is drawn as an open line in place of the one before.
        val trips = history.findViewById<RecyclerView>(R.id.recyclerView)
        trips.getChildAt(0).performClick()
        idle(300)
        // The second row may be off screen, so the list is scrolled to it before its holder is
        // looked up by adapter position.
        trips.scrollToPosition(1)
        rowsOf(trips)
        trips.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(300)
        // After two trips are chosen no polygon remains, and single proves only one polyline is
        // drawn, with at least two points.
        assertTrue(map.polygons.isEmpty())
        assertTrue(map.polylines.single().points.size > 1)

        // Selects position 5 of the spinner without animation, then today in the calendar; Select
        // must then answer with msg_date_false.
        history.findViewById<Spinner>(R.id.spinner).setSelection(5, false)
        idle()
        history.findViewById<CalendarView>(R.id.calendarView).selectDay(Calendar.getInstance())
        history.findViewById<View>(R.id.btnSelect).performClick()
        assertEquals(main.getString(R.string.msg_date_false), ShadowToast.getTextOfLatestToast())

        // The detail and history tabs go with the map when another screen replaces it.
        main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(2).performClick()
        idle(300)
        // The history fragment must be gone from the activity's own manager as well.
        assertTrue(main.supportFragmentManager.fragments.none { it is BottomSheetHistoryTabFragment })
    }

    @Test
    fun zoneChosenIsOnTheMapAndBackClosesTheSheetFirst() {
        val (main, _, _) = startMap(MainActivity::class.java)
        main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(2).performClick()
        idle(300)
        val zones = main.content().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The zone list holds the four zones from fleet.json.
        waitUntil("the zones") { (zones.adapter?.itemCount ?: 0) == 4 }
        idle()
        // Tapping a zone switches the content back to a map screen, which mapOf then reads.
        zones.getChildAt(2).performClick()
        idle(300)
        val map = mapOf(main.content())
        waitUntil("the circle") { map.circles.isNotEmpty() }
        assertEquals(LatLng(-6.9147, 107.6098), map.circles.single().center)
        assertEquals(1500.0, map.circles.single().radius, 0.0)

        waitUntil("the vehicles") { map.markers.isNotEmpty() }
        // The map is zoomed out to level 3 before the click, and markers.single() requires exactly
        // one marker at that point.
        map.moveCamera(CameraUpdateFactory.zoomTo(3f))
        map.clickMarker(map.markers.single())
        idle()
        // With the vehicle list sheet open, back must hide it; no exit toast appears and the
        // activity does not finish.
        main.onBackPressed()
        idle()
        val list = main.content().requireView().findViewById<View>(R.id.bottom_sheet_vehicle_list)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(list).state)
        assertNull(ShadowToast.getLatestToast())
        assertFalse(main.isFinishing)
    }

    /** Rule: a vehicle without a status is listed like the others. */
    @Test
    fun vehicleWithoutStatusIsListed() {
        // The edit drops "status" from every position in the server data.
        withServer({ data -> data["positions"].asJsonArray.forEach { it.asJsonObject.remove("status") } }) {
            val (_, maps, map) = startMap(MainActivity::class.java)
            waitUntil("the vehicles") { map.markers.isNotEmpty() }
            map.clickMarker(map.markers.single())
            idle()
            // All seven vehicles still appear as rows.
            assertEquals(7, rowsOf(maps.requireView().findViewById<RecyclerView>(R.id.recyclerView)).size)
        }
    }

    /** Starts a server again on the port of the stopped one, with fleet.json changed by edit, and logs in there. */
    private fun restartServer(port: Int, edit: (JsonObject) -> Unit) {
        // fleet.json is read fresh each time, so edits from earlier calls are not carried over.
        val data = JsonParser.parseString(File("stubs/server/fleet.json").readText()).asJsonObject.also(edit)
        // Replaces the server field, so later server.port and server.stop act on the new server;
        // the temp file is deleted when the JVM exits.
        server = FleetServer(File.createTempFile("fleet", ".json").apply { deleteOnExit(); writeText(data.toString()) }.toPath(), port).apply { start() }
        logIn()
    }

    /** Rule: leaving the app and coming back goes on refreshing the vehicles, and loads the zone when the map was not ready yet. */
    @Test
    fun mapLeftAndResumedGoesOn() {
        withServer({}) {
            logIn()
            // The controller is kept so the test can pause and resume the same activity.
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = controller.get()
            val map = mapOf(main.content())
            waitUntil("the vehicles") { map.markers.isNotEmpty() }
            controller.pause()
            val port = server.port
            // The port is saved first so the new server can take the address the app already uses.
            server.stop()
            // Moves vehicle 1 to -2.5, 140.7 while the activity is paused; after resume the test
            // expects two markers.
            restartServer(port) { data -> data["positions"].asJsonArray.map { it.asJsonObject }.filter { it["vehicle"].asInt == 1 }
                .forEach { it.addProperty("latitude", -2.5); it.addProperty("longitude", 140.7) } }
            controller.resume()
            waitUntil("the vehicle moved away") { map.markers.size == 2 }

            main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(2).performClick()
            idle(300)
            val zones = main.content().requireView().findViewById<RecyclerView>(R.id.recyclerView)
            waitUntil("the zones") { (zones.adapter?.itemCount ?: 0) == 4 }
            idle()
            zones.getChildAt(2).performClick()
            // Runs main-looper tasks one at a time and stops as soon as MapsFragment is the
            // content, so the pause and resume below happen before anything queued after the
            // switch has run.
            while (main.content() !is MapsFragment) shadowOf(Looper.getMainLooper()).runOneTask()
            controller.pause().resume()
            val zoneMap = mapOf(main.content())
            waitUntil("the circle") { zoneMap.circles.isNotEmpty() }
        }
    }

    /**
     * Appends 100 copies of the first zone with ids 5 to 104; together with the four zones in
     * fleet.json that makes 104.
     */
    private val moreZones = { data: JsonObject ->
        val zone = data["geofences"].asJsonArray[0].asJsonObject
        for (id in 5..104) data["geofences"].asJsonArray.add(zone.deepCopy().apply { addProperty("id", id) })
    }

    /** Rules: a pull to refresh lists the zones anew even when the list is touched before they arrive; a next page that failed is asked for again. */
    @Test
    fun zoneRefreshAndAFailedPage() {
        withServer(moreZones) {
            val (main, _, _) = startMap(MainActivity::class.java)
            main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(2).performClick()
            idle(300)
            val screen = main.content().requireView()
            val zones = screen.findViewById<RecyclerView>(R.id.recyclerView)
            // The first page is 100 of the 104 zones.
            waitUntil("the first page") { (zones.adapter?.itemCount ?: 0) == 100 }
            // SwipeRefreshLayout's listener is read from its private mListener field and called
            // directly, which starts a refresh without a pull gesture.
            ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(screen.findViewById(R.id.swipeRefresh), "mListener").onRefresh()
            // Scrolling while the refresh runs must not add a page to the old list.
            zones.smoothScrollBy(0, 100)
            waitUntil("the refresh") { screen.findViewById<View>(R.id.progressBarGeofence).visibility == View.GONE }
            idle(500)
            // After the refresh the list again holds the first page of 100, and no more.
            assertEquals(100, zones.adapter!!.itemCount)

            val port = server.port
            server.stop()
            // With the server down, reaching row 99 asks for the next page, which fails with the
            // "Error Happened" toast.
            zones.smoothScrollToPosition(99)
            idle(2000)
            waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == "Error Happened" }
            restartServer(port, moreZones)
            // Scrolling again after the restart asks for that page once more; 100 plus the
            // remaining 4 gives 104.
            zones.smoothScrollBy(0, 100)
            waitUntil("the next page") { zones.adapter!!.itemCount > 100 }
            assertEquals(104, zones.adapter!!.itemCount)
        }
    }

    /** Rule: last week is the Monday to Friday before this week's Monday, whatever day today is. */
    @Test
    fun lastWeekIsTheWeekBeforeThisOne() {
        // For any day of the week, previousOrSame gives this week's Monday: on a Monday that day
        // itself, on a Sunday six days back. The Friday before it is three days back, and the
        // Monday before it seven days back.
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        assertEquals(monday.toString(), UtilsManager.getLastMonday())
        assertEquals(monday.minusWeeks(1).toString(), UtilsManager.getSecondLastMonday())
        assertEquals(monday.minusDays(3).toString(), UtilsManager.getLastFriday())
    }
}
