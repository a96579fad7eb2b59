/*
 * Hosts the main screen: a navigation drawer whose rows map by index to content fragments, which
 * are swapped into one frame, plus the Back button handling. onCreate wires the click listeners
 * first. It then either opens the map or, when the launching intent carries a "goto" extra, opens
 * the dashboard or scorecard, and builds the drawer list. selectItem, the fragment callbacks and
 * onBackPressed share positionFragment, the adapter's selected row and dataList, so all three must
 * stay in step. Back exits only after two presses within one second.
 */
package id.hino.hinoconnect.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import id.hino.connect.R
import id.hino.connect.databinding.ActivityMainBinding
import id.hino.connect.model.DrawerItem
import id.hino.connect.model.dashboard.DataVehicleDashboard
import id.hino.connect.model.geozone.DataGeofence
import id.hino.hinoconnect.presenter.OnBackPressedInterface
import id.hino.hinoconnect.utils.BaseActivity
import id.hino.hinoconnect.utils.LanguageHelper
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager
import id.hino.hinoconnect.view.adapter.DrawerItemAdapter
import id.hino.hinoconnect.view.fragment.CallcenterFragment
import id.hino.hinoconnect.view.fragment.DashboardFragment
import id.hino.hinoconnect.view.fragment.GeofenceFragment
import id.hino.hinoconnect.view.fragment.MaintenanceFragment
import id.hino.hinoconnect.view.fragment.MapsFragment
import id.hino.hinoconnect.view.fragment.ScorecardFragment

class MainActivity : BaseActivity() {
    /**
     * Created in setNavigationDrawer. Every later setSelectedItem call assumes that method has
     * already run.
     */
    private lateinit var adapter: DrawerItemAdapter
    private lateinit var binding: ActivityMainBinding
    private lateinit var onDrawerClickListener: DrawerItemAdapter.OnArticleClickListener
    /**
     * These three listeners are built in setListener. They are handed to each new fragment
     * instance, because every navigation creates a fresh fragment rather than reusing one.
     */
    private lateinit var geoZoneClickListener: GeofenceFragment.OnArticleClickListener
    private lateinit var dashboardParentClickListener: DashboardFragment.OnDashboardParentClicked
    private lateinit var scorecardParentClickListener: ScorecardFragment.OnScorecardParentClicked
    private lateinit var dataList: ArrayList<DrawerItem>
    private lateinit var ivOpenMenuDrawer: ImageView
    /**
     * Set by the first Back press and cleared 1000 ms later by a posted runnable. A second press
     * while it is still true exits.
     */
    private var isDoublebackPressedOnce = false

    private val TAG = "MainActivity"

    /**
     * Row indexes into dataList. They match only because setNavigationDrawer adds items in this
     * exact order. Index 0 is the drawer's header row, not a screen.
     */
    private val DRAWER_MENU_TOP = 0
    private val DRAWER_MAP = 1
    private val DRAWER_GEOZONE = 2
    private val DRAWER_DASHBOARD = 3
    private val DRAWER_SCORECARD = 4
    private val DRAWER_MAINTENANCE = 5
    private val DRAWER_CALL_CENTER = 6
    private val DRAWER_LOGOUT = 7

    /**
     * Records which screen is showing. onBackPressed gives Back to the content fragment only when
     * this equals DRAWER_MAP. It starts at the map because the default launch shows MapsFragment.
     */
    private var positionFragment:Int = DRAWER_MAP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ivOpenMenuDrawer = findViewById<ImageView>(R.id.ivOpenMenuDrawer)

        // Must run before the branches below, since the dashboard and scorecard paths pass its
        // listeners to the fragments they create.
        setListener()

        if (intent!=null) {
            if (intent.getStringExtra("goto")!=null) {
                if (intent.getStringExtra("goto")!=null) {

                    val type = intent.getStringExtra("goto")

                    // The drawer is built before branching because both branches call
                    // adapter.setSelectedItem and read dataList.
                    setNavigationDrawer()

                    // Any "goto" value other than "dashboard" falls to the scorecard branch. For
                    // example, "scorecard" or an unrelated string both open ScorecardFragment.
                    if (type.equals("dashboard")) {
                        val title = resources.getString(R.string.title_dashboard)
                        val fragment = DashboardFragment()
                        supportActionBar?.title = title
                        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_dashboard)).commit()
                        // commit() schedules the transaction rather than running it at once, so
                        // the listener is attached before the fragment is actually added.
                        fragment.setOnDashboardParentClicked(dashboardParentClickListener)
                        positionFragment = DRAWER_DASHBOARD
                        adapter.setSelectedItem(DRAWER_DASHBOARD)
                        this.title = dataList[DRAWER_DASHBOARD].itemName
                    }else {
                        val title = resources.getString(R.string.title_scorecard)
                        val fragment = ScorecardFragment()
                        supportActionBar?.title = title
                        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_dashboard)).commit()
                        fragment.setOnScorecardParentClicked(scorecardParentClickListener)
                        positionFragment = DRAWER_SCORECARD
                        adapter.setSelectedItem(DRAWER_SCORECARD)
                        this.title = dataList[DRAWER_SCORECARD].itemName
                    }
                }else {
                    // Map path: the fragment is shown first, then the drawer is built with
                    // DRAWER_MAP as its starting row.
                    gotoMaps()
                    setNavigationDrawer()
                }
            }else {
                gotoMaps()
                setNavigationDrawer()
            }
        }else {
            gotoMaps()
            setNavigationDrawer()
        }

    }

    /**
     * Leaves positionFragment and the drawer selection alone. It relies on their initial
     * DRAWER_MAP values, so it only fits the first launch.
     */
    private fun gotoMaps() {
        val title = resources.getString(R.string.title_map)
        supportActionBar?.title = title
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, MapsFragment(), resources.getString(R.string.title_map)).commit()
    }

    /**
     * On the map, Back goes to the fragment first, for example to close its bottom sheet. It
     * counts toward exit only once the sheet is closed. If the content fragment does not implement
     * OnBackPressedInterface, Back does nothing on this screen.
     */
    override fun onBackPressed() {
        if (positionFragment == DRAWER_MAP) {
            val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            if (fragment is OnBackPressedInterface) {
                fragment.onBackPressed()
                // Read from MapsFragment's shared state, not the instance, after the fragment has
                // handled the press.
                if (MapsFragment.isBottomSheetClosed) {
                    pressBackTwice()
                }

            }
        }else {
            pressBackTwice()
        }
    }

    /**
     * Example: a press at 0 s sets the flag and shows the toast. A press at 0.6 s reaches
     * super.onBackPressed and leaves. A press at 1.2 s instead finds the flag reset and only shows
     * the toast again.
     */
    private fun pressBackTwice() {
        if (isDoublebackPressedOnce) {
            super.onBackPressed()
            return
        }

        isDoublebackPressedOnce = true
        Toast.makeText(this, resources.getString(R.string.press_back_button_exit), Toast.LENGTH_SHORT)
            .show()

        Handler().postDelayed({ isDoublebackPressedOnce = false }, 1000)
    }

    private fun setNavigationDrawer() {
        // Rebuilt from scratch on each call. The order of the adds defines the indexes compared
        // against the DRAWER_ constants, so inserting a row shifts every one of them.
        dataList = arrayListOf()
        val title = resources.getString(R.string.menu)
        // Header row at index 0. selectItem neither selects it nor replaces content for it; it
        // only closes the drawer.
        dataList.add(DrawerItem(title, R.drawable.ic_map))

        val map = resources.getString(R.string.title_map)
        dataList.add(DrawerItem(map, R.drawable.ic_map))

        dataList.add(DrawerItem("Geo Zone", R.drawable.ic_geozone))
        dataList.add(DrawerItem("Dashboard", R.drawable.ic_dashboard))
        dataList.add(DrawerItem("Scoreboard", R.drawable.ic_scorecard))

        val maintenance = resources.getString(R.string.title_maintenance)
        dataList.add(DrawerItem(maintenance, R.drawable.ic_maintenance))

        val callCenter = resources.getString(R.string.title_callcenter)
        dataList.add(DrawerItem(callCenter, R.drawable.ic_callcenter))

        val logout = resources.getString(R.string.logout)
        dataList.add(DrawerItem(logout, R.drawable.ic_logout))

        // Every row tap goes through selectItem with the row's index.
        onDrawerClickListener = object : DrawerItemAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: DrawerItem) {
                selectItem(position)
            }
        }

        val context = this
        // The adapter starts with the map row selected. The onCreate "goto" branches override this
        // right after with setSelectedItem.
        adapter = DrawerItemAdapter(dataList, context, DRAWER_MAP)
        adapter.setOnArtikelClickListener(onDrawerClickListener)

        binding.leftDrawer.layoutManager = LinearLayoutManager(this)
        binding.leftDrawer.adapter = adapter
    }

    fun selectItem(position: Int) {
        // Updated before branching, even for the header (0) and logout (7), neither of which
        // replaces the content. After either one, Back takes the double-press path even if the map
        // is still showing.
        positionFragment = position
        var title = resources.getString(R.string.title_map)


        if (position == DRAWER_MAP) {
            title = resources.getString(R.string.title_map)
            supportActionBar?.title = title
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, MapsFragment(), resources.getString(R.string.title_map)).commit()
        }else if (position == DRAWER_GEOZONE) {
            val fragment = GeofenceFragment()
            title = resources.getString(R.string.title_geozone)
            supportActionBar?.title = title
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_scorecard)).commit()
            fragment.setOnArtikelClickListener(geoZoneClickListener)
        }else if (position == DRAWER_DASHBOARD) {
            val fragment = DashboardFragment()
            title = resources.getString(R.string.title_dashboard)
            supportActionBar?.title = title
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_dashboard)).commit()
            fragment.setOnDashboardParentClicked(dashboardParentClickListener)
        }else if (position == DRAWER_SCORECARD) {
            val fragment = ScorecardFragment()
            title = resources.getString(R.string.title_scorecard)
            supportActionBar?.title = title
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_scorecard)).commit()
            fragment.setOnScorecardParentClicked(scorecardParentClickListener)
        }else if (position == DRAWER_MAINTENANCE) {
            title = resources.getString(R.string.title_maintenance)
            supportActionBar?.title = title
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, MaintenanceFragment(), resources.getString(R.string.title_maintenance)).commit()
        }else if (position == DRAWER_CALL_CENTER) {
            title = resources.getString(R.string.title_callcenter)
            supportActionBar?.title = title
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, CallcenterFragment(), resources.getString(R.string.title_callcenter)).commit()
        }else if (position == DRAWER_LOGOUT) {
            // Logout only shows a confirmation bottom sheet. Nothing is cleared unless its Yes
            // button is tapped.
            val view = layoutInflater.inflate(R.layout.dialog_logout, null)
            val mBottomSheetDialog = BottomSheetDialog(this)
            val btnYes = view.findViewById<Button>(R.id.btn_logout)
            val btnNo = view.findViewById<Button>(R.id.btnNo)

            mBottomSheetDialog.setContentView(view)
            mBottomSheetDialog.show()

            btnYes.setOnClickListener {
                mBottomSheetDialog.dismiss()

                val mContext = this
                val sharedPrefManager = SharedPrefManager(mContext)
                // The stored language, defaulting to "in", is read before resetData() and
                // re-applied afterwards. The login screen therefore keeps the current locale
                // whatever the reset clears.
                val lang = sharedPrefManager.pref.getString(sharedPrefManager.KEY_LANGUAGE, "in")
                sharedPrefManager.resetData()
                LanguageHelper.setNewLocale(mContext, lang!!)
                startActivity(Intent(mContext, LoginActivity::class.java))
                // Finishing removes this screen from the back stack, so Back on the login screen
                // cannot return to it.
                finish()
            }
            btnNo.setOnClickListener {
                mBottomSheetDialog.dismiss()
            }
        }

        // The header and logout rows never become the selected row or the window title.
        if (position != DRAWER_LOGOUT && position != DRAWER_MENU_TOP) {
            adapter.setSelectedItem(position)
            this.title = dataList[position].itemName
        }

        // Runs for every position, including logout, where the bottom sheet stays open over the
        // closed drawer.
        binding.drawerLayout.closeDrawers()
    }

    private fun setListener() {
        ivOpenMenuDrawer.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
            // Opening the drawer also hides any soft keyboard that is showing.
            UtilsManager.closeSoftKeyboard(this)
        }
        // Picking a geofence swaps in a map fragment built with that geofence id, and Back then
        // treats the screen as the map.
        geoZoneClickListener = object : GeofenceFragment.OnArticleClickListener {
            override fun onClick(model: DataGeofence) {
                val geoId = model.id.toString()
                val fragment = MapsFragment.newInstance(true, geoId, false, "")
                supportActionBar?.title = resources.getString(R.string.title_map)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_map)).commit()

                ivOpenMenuDrawer.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_menu_icon))
                ivOpenMenuDrawer.background = null

                // All three are set together so that Back, the drawer highlight and the title
                // agree that the map is showing.
                positionFragment = DRAWER_MAP
                adapter.setSelectedItem(DRAWER_MAP)
                this@MainActivity.title = dataList[DRAWER_MAP].itemName
            }
        }
        // Tapping a vehicle on the dashboard opens a map built with that vehicle's id. Unlike the
        // geofence callback, it leaves the menu icon unchanged.
        dashboardParentClickListener = object : DashboardFragment.OnDashboardParentClicked {
            override fun onClick(model: DataVehicleDashboard) {
                val fragment = MapsFragment.newInstance(false, "", true, model.id.toString())
                supportActionBar?.title = resources.getString(R.string.title_map)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_map)).commit()

                positionFragment = DRAWER_MAP
                adapter.setSelectedItem(DRAWER_MAP)
                this@MainActivity.title = dataList[DRAWER_MAP].itemName
            }
        }
        // Replaces the content with a new ScorecardFragment and reselects the scorecard row.
        // positionFragment is left as it was.
        scorecardParentClickListener = object : ScorecardFragment.OnScorecardParentClicked {
            override fun onClick() {
                val fragment = ScorecardFragment()
                supportActionBar?.title = resources.getString(R.string.title_scorecard)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, resources.getString(R.string.title_scorecard)).commit()

                adapter.setSelectedItem(DRAWER_SCORECARD)
                this@MainActivity.title = dataList[DRAWER_SCORECARD].itemName
            }
        }
    }


}
