/*
 * Tests the History tab of a vehicle's detail sheet and the date helpers behind its ranges.
 * historyOfVehicle1 starts the map, opens the detail of B 9012 KXA, and selects tab 1. It waits
 * until the trip count has text and keeps the map in a field, so the tests can check the route
 * drawn for the chosen range or trip. summary reads the distance, time and trip count. The last
 * two tests call the UtilsManager helpers directly, against dates computed with java.time.
 */
package id.hino.connect

import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.applikeysolutions.cosmocalendar.view.CalendarView
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.tabs.TabLayout
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.fragment.BottomSheetHistoryTabFragment
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 7: the History tab of a vehicle's detail sheet. */
class HistoryTest : AppTest() {

    /**
     * Set by historyOfVehicle1; the field is lateinit, so a test that reads it without that call
     * throws.
     */
    private lateinit var map: GoogleMap

    /** Opens vehicle 1's History tab (today's trips loaded) and gives the tab's view. */
    private fun historyOfVehicle1(): View {
        val (_, maps, map) = startMap()
        this.map = map
        openDetail(maps, map, "B 9012 KXA")
        maps.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // single() fails unless exactly one BottomSheetHistoryTabFragment is among the map
        // fragment's child fragments.
        val history = maps.childFragmentManager.fragments.single { it is BottomSheetHistoryTabFragment }.requireView()
        waitUntil("today's trips") { history.text(R.id.tvTrips).isNotEmpty() }
        return history
    }

    private fun summary(history: View): List<String> {
        waitUntil("the trips") { history.text(R.id.tvTrips).isNotEmpty() }
        // Gives distance, time and trip count in the order used by the expected lists below.
        return listOf(history.text(R.id.tvDistance), history.text(R.id.tvTime), history.text(R.id.tvTrips))
    }

    @Test
    fun rangeChosenListsItsTripsAndDrawsTheRoute() {
        val history = historyOfVehicle1()
        val trips = history.findViewById<RecyclerView>(R.id.recyclerView)
        // Today has 2 trips, 73.76 km in 3h 15m.
        assertEquals(listOf("73.76 KM", "3h 15m 0s", "2"), summary(history))
        assertEquals(2, trips.adapter!!.itemCount)
        // The whole range is drawn as one polyline. After a trip is clicked, only that trip's
        // polyline remains, and it must be the first trip.size points of the day's route.
        val day = map.polylines.single().points

        trips.getChildAt(0).performClick()
        idle(300)
        val trip = map.polylines.single().points
        assertEquals(day.subList(0, trip.size), trip)
        // Markers must stand at the trip's start and end points.
        assertTrue(map.markers.map { it.position }.containsAll(listOf(trip.first(), trip.last())))

        history.findViewById<Spinner>(R.id.spinner).setSelection(1, false)
        idle()
        assertEquals(listOf("36.88 KM", "1h 30m 0s", "1"), summary(history))
        assertEquals(1, trips.adapter!!.itemCount)
    }

    @Test
    fun customRangeTakesTwoDatesFromTheCalendar() {
        val history = historyOfVehicle1()
        // Spinner position 5 is the custom range, which shows the calendar instead of loading
        // trips.
        history.findViewById<Spinner>(R.id.spinner).setSelection(5, false)
        idle()
        val calendar = history.findViewById<CalendarView>(R.id.calendarView)
        assertTrue(calendar.isShown)

        // A range picked as today alone is refused with msg_date_false, and the calendar stays
        // open for another try.
        calendar.selectDay(Calendar.getInstance())
        history.findViewById<View>(R.id.btnSelect).performClick()
        assertEquals(context.getString(R.string.msg_date_false), ShadowToast.getTextOfLatestToast())
        assertTrue(calendar.isShown)

        calendar.selectDay(Calendar.getInstance().apply { add(Calendar.DATE, -1) })
        history.findViewById<View>(R.id.btnSelect).performClick()
        idle()
        // Adding yesterday gives the sum of the two earlier summaries: 73.76 + 36.88 = 110.64 km,
        // 3h 15m + 1h 30m = 4h 45m, and 2 + 1 = 3 trips.
        assertEquals(listOf("110.64 KM", "4h 45m 0s", "3"), summary(history))
        assertFalse(calendar.isShown)
    }

    /** Rule: this week starts on Monday; last week is the Monday to Friday before it, whatever day today is. */
    @Test
    fun rangeDates() {
        val today = LocalDate.now()
        // Example: if today is a Sunday, monday is six days back, the second last Monday is
        // thirteen days back, and last Friday is nine days back.
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        assertEquals(today.minusDays(1).toString(), UtilsManager.getYesterdayDateString())
        assertEquals(monday.toString(), UtilsManager.getLastMonday())
        assertEquals(monday.minusWeeks(1).toString(), UtilsManager.getSecondLastMonday())
        assertEquals(monday.minusDays(3).toString(), UtilsManager.getLastFriday())
        assertEquals(today.withDayOfMonth(1).toString(), UtilsManager.getFirstDateOfThisMonth())
    }

    /** Rule: a trip's time keeps its whole days, as hours (both trees). */
    @Test
    fun tripTimeOfADayOrMore() {
        // The argument is in seconds. 90000 s is 25 × 3600, so the whole day stays in the hours
        // and nothing is split into days. 90061 adds 1 minute and 1 second.
        assertEquals("25h 0m 0s", UtilsManager.getDurationBreakdown(90000))
        assertEquals("25h 1m 1s", id.hino.hinoconnect.utils.UtilsManager.getDurationBreakdown(90061))
    }
}
