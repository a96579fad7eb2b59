/*
 * Drives the main map screen under Robolectric and checks what it shows. The top-level helpers log
 * in, start an activity, take the GoogleMap from the screen's SupportMapFragment, and walk from
 * the single cluster marker through the vehicle list to one vehicle's detail sheet. MapTest builds
 * on these helpers to check the detail values, the geo intent handed to an external maps app,
 * clustering by zoom, parsing of odd position data, reloading after pause and resume, and paged
 * loading. Clicks, map callbacks and sheet slides are posted to the main looper rather than run at
 * once, so every step idles that looper before reading results. startMap must run before
 * openDetail, which needs the fragment and map that startMap returns.
 */
package id.hino.connect

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonObject
import id.hino.connect.model.ClusterItemModel
import id.hino.connect.model.vehicle_location_map.DataVehicleLocation
import id.hino.connect.view.activity.MainActivity
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

// Helpers shared by the map, history, geo zone and drawer tests of both trees.

/** Lets the main looper run for that long (delayed clicks, sheet slides). */
internal fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Reads the text of the TextView with that id under this view, as a plain String; it throws if no
 * view with that id exists.
 */
internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * The !! makes a screen that never attached a fragment to content_frame fail here, with a clear
 * stack, instead of further on.
 */
internal fun FragmentActivity.content() = supportFragmentManager.findFragmentById(R.id.content_frame)!!

/** The map that a maps fragment's SupportMapFragment hands out. */
internal fun mapOf(maps: Fragment): GoogleMap {
    // getMapAsync hands the map over through a posted callback, so map stays null until idle()
    // runs it. The !! then fails if no callback arrived.
    var map: GoogleMap? = null
    (maps.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
    idle()
    return map!!
}

/** Logs in and starts that MainActivity; gives it, the map screen it shows and its map. */
internal fun AppTest.startMap(
    main: Class<out FragmentActivity> = MainActivity::class.java
): Triple<FragmentActivity, Fragment, GoogleMap> {
    // The session is created first, so the activity built next starts out logged in; setup() runs
    // create, start and resume in one go.
    logIn()
    val activity = Robolectric.buildActivity(main).setup().get()
    // Lets the posted startup work, such as fragment transactions and map setup, run before
    // content() and the map are read.
    idle()
    return Triple(activity, activity.content(), mapOf(activity.content()))
}

/** Opens the vehicle list from the cluster, picks the vehicle with that plate, then its info window twice. */
internal fun AppTest.openDetail(maps: Fragment, map: GoogleMap, plate: String) {
    // At the starting zoom all vehicles share one cluster marker, so single() finds it. A click on
    // it fills the vehicle list that is read below.
    waitUntil("the vehicles") { map.markers.isNotEmpty() }
    map.clickMarker(map.markers.single())
    idle()
    val list = maps.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    (0 until list.childCount).map { list.getChildAt(it) }.first { plate in AppTest.texts(it) }.performClick()
    // Gives 300 ms of looper time for the delayed handling of the row click before the info window
    // is used.
    idle(300)
    map.clickInfoWindow()
    map.clickInfoWindow()
    // The coordinates text fills in only once the detail has loaded, so its being non-empty is the
    // signal to go on.
    waitUntil("the detail tab") { maps.requireView().text(R.id.tvCoordinat).isNotEmpty() }
}

/** Job 6: vehicles on the map, the vehicle list and a vehicle's detail sheet. */
class MapTest : AppTest() {

    @Test
    fun vehicleChosenFromTheListShowsItsDetail() {
        // Saves the JVM default zone so the finally block can put it back; other tests in the same
        // run then keep their zone.
        val zone = TimeZone.getDefault()
        // A fixed display zone makes the formatted last-transmission time predictable to parse
        // below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        try {
            val (_, maps, map) = startMap()
            openDetail(maps, map, "B 9012 KXA")
            val view = maps.requireView()
            // The list holds every served vehicle, seven here, not only the one that was chosen.
            assertEquals(7, view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
            val sheet = view.findViewById<View>(R.id.linlayBsDetailVehicle)
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
            assertEquals("B 9012 KXA", sheet.text(R.id.tvPlateNumber))
            assertEquals("62 km/h", sheet.text(R.id.tvSpeed))
            assertEquals("-6.201, 106.955", view.text(R.id.tvCoordinat))
            assertEquals("SE", view.text(R.id.tvDestinationDirection))
            assertEquals("27.4 Volt", view.text(R.id.tvBattery))
            // The server sends the time of the last position (a minute ago) in GMT; it shows in Jakarta time.
            val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // Parses the shown text as Jakarta local time and turns it into an Instant, so it can
            // be compared with now whatever the JVM zone is.
            val shown = LocalDateTime.parse(view.text(R.id.tvLastTransmission), format).atZone(ZoneId.of("Asia/Jakarta")).toInstant()
            // The position is about a minute old, so a gap under three minutes allows for that
            // minute plus the test's own running time.
            assertTrue(Duration.between(shown, Instant.now()) < Duration.ofMinutes(3))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun openInMapsStartsTheMapsAppOrSaysNoneCan() {
        val (main, maps, map) = startMap()
        openDetail(maps, map, "B 9012 KXA")
        val open = maps.requireView().findViewById<View>(R.id.ivMaps)
        // No activity yet handles geo URIs, so the click must end in the error toast and start
        // nothing.
        open.performClick()
        assertEquals(main.getString(R.string.error_msg_open_maps), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        val mapsApp = ComponentName("com.google.android.apps.maps", "MapsActivity")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(mapsApp)
            addIntentFilterForActivity(mapsApp, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("geo")
            })
        }
        open.performClick()
        // The URI carries the coordinates twice: once as the centre, and again in the query next
        // to the label.
        assertEquals("geo:-6.201,106.955?q=-6.201,106.955(Label+Name)", shadowOf(main).nextStartedActivity.dataString)
    }

    /** Rule: close vehicles form one cluster marker; apart they are single markers, and a tap on one opens it. */
    @Test
    fun clusterOrSingleMarker() {
        val (_, maps, map) = startMap()
        waitUntil("the vehicles") { map.markers.isNotEmpty() }
        // At the starting zoom the only marker is the cluster, which has no title.
        assertNull(map.markers.single().title)

        val v1 = LatLng(-6.201, 106.955)
        // Zoom 16 on one vehicle's position splits the cluster, so each of the 7 vehicles gets its
        // own marker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(v1, 16f))
        assertEquals(7, map.markers.size)
        // Picks the marker placed exactly at that vehicle's position; its info window must show
        // that vehicle's plate.
        map.clickMarker(map.markers.single { it.position == v1 })
        assertTrue("B 9012 KXA" in texts(map.infoWindowView))
        map.clickInfoWindow()
        waitUntil("the detail tab") { maps.requireView().text(R.id.tvCoordinat) == "-6.201, 106.955" }
        val sheet = maps.requireView().findViewById<View>(R.id.linlayBsDetailVehicle)
        assertEquals("B 9012 KXA", sheet.text(R.id.tvPlateNumber))
    }

    /** Rules: a dealer's long phone number still gives the detail, a vehicle without status is listed; a position without latitude sits at 0 (both trees). */
    @Test
    fun longDealerPhoneNoStatusAndEmptyLatitude() = withServer({ data ->
        data["dealers"].asJsonArray[0].asJsonObject.addProperty("phoneNumber", "081234567890123")
        // Removes status from every position, so the list has to cope with vehicles that have
        // none.
        data["positions"].asJsonArray.forEach { it.asJsonObject.remove("status") }
    }) {
        val (_, maps, map) = startMap()
        openDetail(maps, map, "B 9012 KXA")
        assertEquals("-6.201, 106.955", maps.requireView().text(R.id.tvCoordinat))

        // A latitude given as an empty string; both model packages must parse it to 0.0 and keep
        // the longitude.
        val position = """{"dynamicData":{"position":{"latitude":"","longitude":"106.9"}}}"""
        for (item in listOf(ClusterItemModel(Gson().fromJson(position, DataVehicleLocation::class.java)),
            id.hino.hinoconnect.model.ClusterItemModel(Gson().fromJson(position, id.hino.hinoconnect.model.vehicle_location_map.DataVehicleLocation::class.java)))) {
            // A delta of 0.0 demands exact values.
            assertEquals(0.0, item.latitude, 0.0)
            assertEquals(106.9, item.longitude, 0.0)
        }
    }

    /** Rule: a map left and shown again goes on reloading its vehicles. */
    @Test
    fun mapShownAgainGoesOnReloading() = withServer({}) {
        // Built by hand instead of through startMap because the controller is needed to pause and
        // resume the activity.
        logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val maps = controller.get().content()
        val map = mapOf(maps)
        waitUntil("the vehicles") { map.markers.isNotEmpty() }
        controller.pause()
        // Reads the server's private data field by reflection, so the served JSON can change while
        // the activity is paused.
        val data = ReflectionHelpers.getField<JsonObject>(server, "data")
        // Adds vehicle 8 as a copy of the first vehicle with a new id and plate.
        data["vehicles"].asJsonArray.add(data["vehicles"].asJsonArray[0].asJsonObject.deepCopy().apply { addProperty("id", 8); addProperty("plate", "V8") })
        // Adds a position copied from the second entry and points it at vehicle 8.
        data["positions"].asJsonArray.add(data["positions"].asJsonArray[1].asJsonObject.deepCopy().apply { addProperty("vehicle", 8) })
        controller.resume()
        // Advances the looper 21 seconds after resume, so the reload has time to run.
        idle(21000)
        val list = maps.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Each poll clicks the cluster again to refresh the list. The wait ends when there is
        // still one cluster marker and the list shows 8 vehicles.
        waitUntil("the eighth vehicle") { map.markers.size == 1 && run { map.clickMarker(map.markers.single()); list.adapter!!.itemCount == 8 } }
    }

    /** Rule: every page of api/vehicle/locations is fetched (100 a page) before the map is drawn. */
    @Test
    fun vehiclesOfAllPagesAreOnTheMap() = withServer({ data ->
        val vehicle = data["vehicles"].asJsonArray[0].asJsonObject
        val position = data["positions"].asJsonArray[1].asJsonObject
        // Ids 8 to 157 add 150 vehicles to the existing 7, giving 157. At 100 a page that is two
        // pages.
        for (id in 8..157) {
            data["vehicles"].asJsonArray.add(vehicle.deepCopy().apply { addProperty("id", id); addProperty("plate", "V$id") })
            data["positions"].asJsonArray.add(position.deepCopy().apply { addProperty("vehicle", id) })
        }
    }) {
        val (_, maps, map) = startMap()
        waitUntil("the vehicles") { map.markers.isNotEmpty() }
        map.clickMarker(map.markers.single())
        // All 157 vehicles in the list show that the second page was fetched too.
        assertEquals(157, maps.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
