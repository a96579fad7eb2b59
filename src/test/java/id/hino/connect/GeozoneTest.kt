/*
 * Tests the geo zone list reached from the drawer and how a chosen zone is drawn on the map.
 * geoZones opens the list and waits for its progress bar to go, choose clicks a row holding a
 * given text, and assertNear compares coordinates within 1e-5 degrees. The tests cover a circle
 * zone, a polygon zone, paging, and the no-data text. They also check retrying a failed page and
 * leaving a zone map early. Server data is changed through withServer before the server starts, or
 * through its private data field while it runs.
 */
package id.hino.connect

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import id.hino.connect.view.fragment.DashboardFragment
import id.hino.connect.view.fragment.MapsFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.FleetServer

/** Job 8: the geo zone list and a zone on the map. */
class GeozoneTest : AppTest() {

    /** Picks Geo Zone in the drawer and waits for the list's first page. */
    private fun geoZones(main: FragmentActivity): RecyclerView {
        main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(1).performClick()
        idle()
        // content() is read only after idle, so the fragment transaction started by the drawer
        // click has been processed.
        val screen = main.content().requireView()
        // The progress bar turning GONE marks the end of the first page's load; the extra idle
        // lets the adapter lay out its rows before the list is returned.
        waitUntil("the zones") { screen.findViewById<View>(R.id.progressBarGeofence).visibility == View.GONE }
        idle()
        return screen.findViewById(R.id.recyclerView)
    }

    /**
     * Unlike the drawer rows, a zone row matches when the name is any one of its texts; the 300 ms
     * idle lets the click's screen change run.
     */
    private fun choose(list: RecyclerView, name: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }.performClick()
        idle(300)
    }

    /**
     * The tolerance absorbs rounding as coordinates pass from the server data through the map's
     * shapes and camera.
     */
    private fun assertNear(expected: LatLng, actual: LatLng) {
        assertEquals(expected.latitude, actual.latitude, 1e-5)
        assertEquals(expected.longitude, actual.longitude, 1e-5)
    }

    @Test
    fun zoneChosenIsShownOnTheMap() {
        val (main, _, _) = startMap()
        val zones = geoZones(main)
        // The list's texts come two per zone, and the even positions hold the names, so one entry
        // per zone is kept.
        assertEquals(listOf("Tanjung Priok Port", "Cikarang Warehouse", "Bandung Depot", "Blok M Terminal"),
            texts(zones).filterIndexed { i, _ -> i % 2 == 0 })

        choose(zones, "Bandung Depot")
        assertEquals("Map", main.title)
        // Choosing a zone switches the content to the map screen, so the map is fetched from the
        // new fragment.
        val map = mapOf(main.content())
        waitUntil("the circle") { map.circles.isNotEmpty() }
        val depot = LatLng(-6.9147, 107.6098)
        assertNear(depot, map.circles.single().center)
        // The radius is compared with zero tolerance, so the drawn circle must carry the zone's
        // radius unchanged.
        assertEquals(1500.0, map.circles.single().radius, 0.0)
        // The camera is moved to the zone's centre as well as the circle being drawn there.
        assertNear(depot, map.cameraPosition.target)

        // Back on this map first closes the vehicle list.
        waitUntil("the vehicles") { map.markers.isNotEmpty() }
        map.moveCamera(CameraUpdateFactory.zoomTo(3f))
        map.clickMarker(map.markers.single())
        idle()
        main.onBackPressed()
        idle()
        val list = main.content().requireView().findViewById<View>(R.id.bottom_sheet_vehicle_list)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(list).state)
        // No toast shows that this Back press only closed the sheet and did not start the exit
        // prompt.
        assertNull(ShadowToast.getLatestToast())

        // The list is opened again from the drawer, because the content is now the map.
        choose(geoZones(main), "Cikarang Warehouse")
        val warehouse = mapOf(main.content())
        waitUntil("the polygon") { warehouse.polygons.isNotEmpty() }
        // The polygon's points are closed: the last corner repeats the first, so four corners give
        // five points.
        val corners = listOf(LatLng(-6.285, 107.145), LatLng(-6.285, 107.162), LatLng(-6.299, 107.162),
            LatLng(-6.299, 107.145), LatLng(-6.285, 107.145))
        val points = warehouse.polygons.single().points
        assertEquals(corners.size, points.size)
        corners.zip(points).forEach { (corner, point) -> assertNear(corner, point) }
    }

    /** Rules: a scroll to the end appends the next page while fewer than the total are listed; none, the no-data text. */
    @Test
    fun pagingAndNoData() {
        // Adding 100 copies of the first zone with ids 5 to 104 gives 104 zones in all. The first
        // page lists 100, so only a scroll to the end can bring in the other 4.
        withServer({ data ->
            val zone = data["geofences"].asJsonArray[0].asJsonObject
            for (id in 5..104) data["geofences"].asJsonArray.add(zone.deepCopy().apply { addProperty("id", id) })
        }) {
            val main = startMap().first
            val zones = geoZones(main)
            assertEquals(100, zones.adapter!!.itemCount)
            assertEquals(View.GONE, main.content().requireView().findViewById<View>(R.id.tv_geozone_nodata).visibility)
            // Scrolling to the last loaded row asks for the next page; the long idle lets the
            // smooth scroll finish first.
            zones.smoothScrollToPosition(99)
            idle(2000)
            waitUntil("the next page") { zones.adapter!!.itemCount > 100 }
            assertEquals(104, zones.adapter!!.itemCount)
        }
        // With an empty zone array the first page is empty, so the no-data text must show.
        withServer({ data -> data.add("geofences", JsonArray()) }) {
            val main = startMap().first
            assertEquals(0, geoZones(main).adapter!!.itemCount)
            val noData = main.content().requireView().findViewById<View>(R.id.tv_geozone_nodata)
            assertEquals(View.VISIBLE, noData.visibility)

            // Zones added on the server meanwhile: a refresh lists them and hides the no-data text.
            val zones = JsonParser.parseString(File("stubs/server/fleet.json").readText()).asJsonObject["geofences"]
            ReflectionHelpers.getField<JsonObject>(server, "data").add("geofences", zones)
            refresh(main)
            // All four original zones are listed after the refresh.
            assertEquals(4, main.content().requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
            assertEquals(View.GONE, noData.visibility)
        }
    }

    /**
     * Calls the SwipeRefreshLayout's private listener directly, as a pull would. meanwhile runs
     * right after the request starts, so a caller can act during the load.
     */
    private fun refresh(main: FragmentActivity, meanwhile: () -> Unit = {}) {
        val screen = main.content().requireView()
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(screen.findViewById(R.id.swipeRefresh), "mListener").onRefresh()
        meanwhile()
        waitUntil("the zones") { screen.findViewById<View>(R.id.progressBarGeofence).visibility == View.GONE }
        idle(2000)
    }

    /** Rules: a page that failed is asked for again; a refresh replaces the list, even when it is scrolled meanwhile. */
    @Test
    fun failedPageAndRefresh() = withServer({ data ->
        val zone = data["geofences"].asJsonArray[0].asJsonObject
        for (id in 5..104) data["geofences"].asJsonArray.add(zone.deepCopy().apply { addProperty("id", id) })
    }) {
        val main = startMap().first
        val zones = geoZones(main)
        // The port and the current data are saved to a temp file, so a new server can later serve
        // the same 104 zones on the same port.
        val port = server.port
        val file = File.createTempFile("fleet", ".json").apply { deleteOnExit(); writeText(ReflectionHelpers.getField<JsonObject>(server, "data").toString()) }
        // With the server stopped, the next-page request fails, which shows as the Error Happened
        // toast while the list keeps its 100 rows.
        server.stop()
        zones.smoothScrollToPosition(99)
        idle(2000)
        waitUntil("the failed page") { ShadowToast.getTextOfLatestToast() == "Error Happened" }
        assertEquals(100, zones.adapter!!.itemCount)

        server = FleetServer(file.toPath(), port).apply { start() }
        logIn()
        // Going back to the top and then to the end again makes a new scroll to the end, so the
        // failed page is asked for again and the list reaches 104.
        zones.scrollToPosition(0)
        idle()
        zones.smoothScrollToPosition(99)
        idle(2000)
        waitUntil("the next page") { zones.adapter!!.itemCount > 100 }
        assertEquals(104, zones.adapter!!.itemCount)

        // The scroll to the top happens while the refresh loads. The count going back to 100 shows
        // the refresh replaced the list with its first page rather than appending to it.
        refresh(main) { zones.smoothScrollToPosition(0) }
        assertEquals(100, zones.adapter!!.itemCount)
    }

    /** Rule: a map opened for a zone and left before it is ready closes cleanly. */
    @Test
    fun zoneMapLeftBeforeItIsReady() {
        val (main, _, _) = startMap()
        val zones = geoZones(main)
        (0 until zones.childCount).map { zones.getChildAt(it) }.first { "Bandung Depot" in texts(it) }.performClick()
        // Runs main-looper tasks one at a time and flushes transactions. It stops as soon as the
        // map screen is in place, so the map is left before its later setup tasks run.
        while (main.content() !is MapsFragment) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            main.supportFragmentManager.executePendingTransactions()
        }
        // Drawer row 2 is clicked while the map is still setting up. The test passes when the
        // dashboard takes over without the map's late work failing.
        main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(2).performClick()
        main.supportFragmentManager.executePendingTransactions()
        idle(300)
        assertTrue(main.content() is DashboardFragment)
    }
}
