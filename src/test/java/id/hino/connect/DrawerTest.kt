/*
 * Drives the main screen's navigation drawer and the Back key inside Robolectric. The first test
 * opens the drawer from the menu icon and clicks each row by its text. After each click it checks
 * the activity title, the fragment in the content area and that the drawer has closed, then checks
 * that the row at index 6 opens a logout dialog. The second test walks Back through its states: it
 * closes an expanded vehicle sheet, a first press only warns, a press after a pause warns again,
 * and a quick second press finishes the activity.
 */
package id.hino.connect

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import id.hino.connect.view.fragment.CallcenterFragment
import id.hino.connect.view.fragment.DashboardFragment
import id.hino.connect.view.fragment.GeofenceFragment
import id.hino.connect.view.fragment.MaintenanceFragment
import id.hino.connect.view.fragment.MapsFragment
import id.hino.connect.view.fragment.ScorecardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Robolectric draws no frames, and a drawer slides as it is drawn: each step here stands for one frame. */
internal fun slide(drawer: DrawerLayout) = repeat(40) { idle(16); drawer.computeScroll() }

/** Job 5: the drawer and Back on the main screen. */
class DrawerTest : AppTest() {

    @Test
    fun menuIconOpensTheDrawerAndEachItemShowsItsScreen() {
        // startMap gives the activity, the map fragment and its map; only the activity is needed
        // here.
        val (main, _, _) = startMap()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        main.findViewById<View>(R.id.ivOpenMenuDrawer).performClick()
        idle(300)
        // isDrawerOpen reports true only once the slide has settled, so the frames pumped by slide
        // must come before the assertion.
        slide(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val items = main.findViewById<RecyclerView>(R.id.leftDrawer)
        val screens = listOf("Geo Zone" to GeofenceFragment::class, "Dashboard" to DashboardFragment::class,
            "Scoreboard" to ScorecardFragment::class, "Maintenance" to MaintenanceFragment::class,
            "Call Center" to CallcenterFragment::class, "Map" to MapsFragment::class)
        // A row matches only when its whole text list equals the title, so a row with any extra
        // text is not found and first() throws. The loop ends on Map, so the title is Map when the
        // dialog is checked below.
        for ((title, screen) in screens) {
            (0 until items.childCount).map { items.getChildAt(it) }.first { texts(it) == listOf(title) }.performClick()
            idle()
            slide(drawer)
            assertEquals(title, main.title)
            assertEquals(screen.java, main.content().javaClass)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }

        // This row opens a dialog instead of a screen; the title still being Map shows the content
        // area was not replaced.
        items.getChildAt(6).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_logout))
        assertEquals("Map", main.title)
    }

    @Test
    fun backFirstClosesTheSheetThenExitsOnTheSecondPress() {
        val (main, maps, map) = startMap()
        // single() fails unless exactly one marker is on the map, so the click lands on that
        // vehicle.
        waitUntil("the vehicles") { map.markers.isNotEmpty() }
        map.clickMarker(map.markers.single())
        idle()
        val list = BottomSheetBehavior.from(maps.requireView().findViewById<View>(R.id.bottom_sheet_vehicle_list))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, list.state)

        // The first Back is taken by the expanded sheet: it goes to hidden and no toast is shown.
        main.onBackPressed()
        idle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, list.state)
        assertNull(ShadowToast.getLatestToast())

        // With nothing left to close, Back only shows the exit prompt and keeps the activity
        // running.
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_back_button_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // A second press more than a second later asks again.
        idle(1100)
        main.onBackPressed()
        // A count of 2 shows the late press showed a fresh prompt rather than finishing.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(main.isFinishing)
        // With no idle before it, this press falls right after the prompt and finishes the
        // activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
