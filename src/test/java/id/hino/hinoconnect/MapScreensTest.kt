package id.hino.hinoconnect

import android.view.View
import android.widget.Spinner
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.applikeysolutions.cosmocalendar.view.CalendarView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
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
import id.hino.hinoconnect.view.fragment.BottomSheetHistoryTabFragment
import id.hino.hinoconnect.view.fragment.GeofenceFragment
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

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
        assertEquals(listOf("Menu", "Map", "Geo Zone"), texts(items).take(3))
        items.getChildAt(2).performClick()
        idle(300)
        assertEquals("Geo Zone", main.title)
        assertTrue(main.content() is GeofenceFragment)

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
        val history = main.supportFragmentManager.fragments.single { it is BottomSheetHistoryTabFragment }.requireView()
        waitUntil("today's trips") { history.text(R.id.tvTrips).isNotEmpty() }
        val summary = listOf(history.text(R.id.tvDistance), history.text(R.id.tvTime), history.text(R.id.tvTrips))
        assertEquals(listOf("73.76 KM", "3h 15m 0s", "2"), summary)
        history.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        idle(300)
        assertTrue(map.polygons.single().points.size > 1)

        history.findViewById<Spinner>(R.id.spinner).setSelection(5, false)
        idle()
        history.findViewById<CalendarView>(R.id.calendarView).selectDay(Calendar.getInstance())
        history.findViewById<View>(R.id.btnSelect).performClick()
        assertEquals(main.getString(R.string.msg_date_false), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun zoneChosenIsOnTheMapAndBackClosesTheSheetFirst() {
        val (main, _, _) = startMap(MainActivity::class.java)
        main.findViewById<RecyclerView>(R.id.leftDrawer).getChildAt(2).performClick()
        idle(300)
        val zones = main.content().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the zones") { (zones.adapter?.itemCount ?: 0) == 4 }
        idle()
        zones.getChildAt(2).performClick()
        idle(300)
        val map = mapOf(main.content())
        waitUntil("the circle") { map.circles.isNotEmpty() }
        assertEquals(LatLng(-6.9147, 107.6098), map.circles.single().center)
        assertEquals(1500.0, map.circles.single().radius, 0.0)

        waitUntil("the vehicles") { map.markers.isNotEmpty() }
        map.moveCamera(CameraUpdateFactory.zoomTo(3f))
        map.clickMarker(map.markers.single())
        idle()
        main.onBackPressed()
        idle()
        val list = main.content().requireView().findViewById<View>(R.id.bottom_sheet_vehicle_list)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(list).state)
        assertNull(ShadowToast.getLatestToast())
        assertFalse(main.isFinishing)
    }

    /** Rule: last week is the Monday to Friday before this week's Monday, whatever day today is. */
    @Test
    fun lastWeekIsTheWeekBeforeThisOne() {
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        assertEquals(monday.toString(), UtilsManager.getLastMonday())
        assertEquals(monday.minusWeeks(1).toString(), UtilsManager.getSecondLastMonday())
        assertEquals(monday.minusDays(3).toString(), UtilsManager.getLastFriday())
    }
}
