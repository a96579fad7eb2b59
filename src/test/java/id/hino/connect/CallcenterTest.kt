/*
 * Opens MainActivity with a logged-in session, picks the sixth drawer row, then taps each contact
 * row and checks the intent it starts. The local tap helper clicks a view and takes the next
 * started activity from the shadow, so each check sees only the intent of its own tap. The
 * messaging row is checked twice, before and after the WhatsApp package is registered with the
 * shadow package manager.
 */
package id.hino.connect

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import id.hino.connect.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 13: the call center rows start the dialer, an e-mail app, WhatsApp (when installed) and the website. */
class CallcenterTest : AppTest() {

    @Test
    fun rowsStartTheirIntents() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RecyclerView>(R.id.leftDrawer)!!.getChildAt(5).performClick()
        // Lets the screen change from the drawer click run before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        fun tap(id: Int): Intent? {
            main.findViewById<View>(id)!!.performClick()
            return shadowOf(main).nextStartedActivity
        }

        tap(R.id.rellayCall)!!.let { assertEquals(Intent.ACTION_DIAL to "tel:08000000000", it.action to it.dataString) }
        // The e-mail row starts a chooser, so the SENDTO intent is read from its EXTRA_INTENT.
        val email = tap(R.id.rellayEmail)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "hotline@support.example", email.action to email.data!!.schemeSpecificPart)
        tap(R.id.rellayWebsite)!!.let { assertEquals(Intent.ACTION_VIEW to "https://www.company.example", it.action to it.dataString) }

        // While the package is absent, no activity starts and a toast appears instead.
        assertNull(tap(R.id.rellayWa))
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast())
        // Registering the package makes the same tap start a view intent.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        tap(R.id.rellayWa)!!.let { assertEquals(Intent.ACTION_VIEW to "https://api.whatsapp.com/send?phone=$+620000000000", it.action to it.dataString) }
    }
}
