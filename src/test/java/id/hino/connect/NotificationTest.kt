/*
 * Checks the notification flow from end to end: the unread badge on the dashboard, the alarm list
 * it opens, and Back from that list into MainActivity on the dashboard. The private helpers scroll
 * the RecyclerView to a position and idle the looper before reading a row, because only laid-out
 * rows have views. Each activity is built from the intent the previous one started, which follows
 * the real screen-to-screen path. The class runs with an 800dp-high screen qualifier.
 */
package id.hino.connect

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.hino.connect.view.activity.MainActivity
import id.hino.connect.view.activity.NotificationActivity
import id.hino.connect.view.fragment.DashboardFragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 10: the unread badge on the dashboard, the alarm list and Back to the dashboard. */
@Config(qualifiers = "h800dp")
class NotificationTest : AppTest() {

    private fun item(list: RecyclerView, i: Int): View {
        // findViewByPosition returns null for rows that are not laid out. Scrolling and then
        // idling lays the row out, and the !! fails if that still did not happen.
        list.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        return list.layoutManager!!.findViewByPosition(i)!!
    }

    /**
     * Returns the plate, condition and time texts of one row, in that order.
     */
    private fun row(list: RecyclerView, i: Int) = item(list, i).let { v ->
        listOf(R.id.tvPlatNumber, R.id.tvCondition, R.id.tvTimeNotification).map { v.findViewById<TextView>(it).text.toString() }
    }

    /**
     * Compares the fill colour of the row's GradientDrawable background with grey_fill. The cast
     * throws if the background is another kind of drawable.
     */
    private fun isGrey(list: RecyclerView, i: Int) =
        (item(list, i).background as GradientDrawable).color!!.defaultColor == ContextCompat.getColor(context, R.color.grey_fill)

    /**
     * Returns the time twelve or so minutes ago, in the list's two-line form: a day line, then an
     * hour:minute line.
     */
    private fun clock(minutesAgo: Long) = LocalDateTime.now().minusMinutes(minutesAgo).format(DateTimeFormatter.ofPattern("dd-MM-yy\nHH:mm"))

    @Test
    fun badgeOpensTheAlarmsAndBackReturnsToTheDashboard() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taps the drawer's third row, which leads to the screen that holds the badge.
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val badge = main.findViewById<TextView>(R.id.tvTotalNotif)!!
        waitUntil("the unread count") { badge.visibility == View.VISIBLE && badge.text.isNotEmpty() }
        assertEquals("5", badge.text.toString())

        main.findViewById<View>(R.id.rellayNotification)!!.performClick()
        // Opening the alarms finishes MainActivity, so only the started intent is left to follow.
        assertTrue(main.isFinishing)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, opened.component!!.className)

        // The time is taken before the list loads and again after it. Either value is accepted, so
        // a minute boundary passing during the load does not fail the test.
        val before = clock(12)
        val notifications = Robolectric.buildActivity(NotificationActivity::class.java, opened).setup().get()
        val list = notifications.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the alarms") { list.adapter!!.itemCount == 8 }
        shadowOf(Looper.getMainLooper()).idle()
        val first = row(list, 0)
        assertEquals(listOf("B 9012 KXA", "Overspeed 92 km/h"), first.take(2))
        assertTrue(first[2], first[2] == before || first[2] == clock(12))
        // five unread alarms first, on white; the three read ones after, on grey
        assertEquals(listOf(false, false, false, false, false, true, true, true), (0 until 8).map { isGrey(list, it) })
        // Position 5 is the first of the read alarms.
        assertEquals(listOf("B 9345 KXC", "Lateral acceleration"), row(list, 5).take(2))

        notifications.findViewById<View>(R.id.ivBack)!!.performClick()
        assertTrue(notifications.isFinishing)
        val back = shadowOf(notifications).nextStartedActivity
        // Back does not just finish the screen: it starts MainActivity with goto set to dashboard,
        // and that intent decides which fragment is shown.
        assertEquals("dashboard", back.getStringExtra("goto"))
        val dashboard = Robolectric.buildActivity(MainActivity::class.java, back).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.content_frame) is DashboardFragment)
    }
}
