/*
 * Hosts a side drawer whose grid of seven items swaps fragments into the content frame, with the
 * map as the default screen. onCreate wires the listeners first, then builds the drawer and picks
 * the first fragment from an optional "goto" extra. selectItem handles drawer taps, and three
 * callback objects let the geofence, dashboard and scorecard fragments switch the screen to a
 * focused map or a fresh scorecard. positionFragment records the current screen, so back presses
 * go to the map fragment first or need a second press within one second to leave.
 */
package id.hino.connect.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import id.hino.connect.R
import id.hino.connect.databinding.ActivityMainBinding
import id.hino.connect.model.DrawerItem
import id.hino.connect.model.dashboard.DataVehicleDashboard
import id.hino.connect.model.geozone.DataGeofence
import id.hino.connect.presenter.OnBackPressedInterface
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.LanguageHelper
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.adapter.DrawerItemAdapter
import id.hino.connect.view.fragment.CallcenterFragment
import id.hino.connect.view.fragment.DashboardFragment
import id.hino.connect.view.fragment.GeofenceFragment
import id.hino.connect.view.fragment.MaintenanceFragment
import id.hino.connect.view.fragment.MapsFragment
import id.hino.connect.view.fragment.ScorecardFragment

class MainActivity : BaseActivity() {
    private val TAG = "MainActivity"
    /**
     * Each constant is an index into dataList and matches the order in which setNavigationDrawer
     * adds items; for example DRAWER_SCORECARD = 3 is the fourth item added. Reordering the adds
     * without changing these constants shifts both the highlight and the titles.
     */
    private val DRAWER_GEOZONE = 1
    private val DRAWER_DASHBOARD = 2
    private val DRAWER_SCORECARD = 3
    private val DRAWER_MAINTENANCE = 4
    private val DRAWER_CALL_CENTER = 5
    private val DRAWER_LOGOUT = 6
    /**
     * Index 0, the first drawer item, and the starting value of positionFragment.
     */
    private var DRAWER_MAP = 0

    private lateinit var binding: ActivityMainBinding
    private lateinit var dataList: ArrayList<DrawerItem>
    private lateinit var adapter: DrawerItemAdapter

    /**
     * Forwards the tapped grid position to selectItem.
     */
    private lateinit var onDrawerClickListener: DrawerItemAdapter.OnArticleClickListener

    private lateinit var backContainer: LinearLayout
    private lateinit var ivOpenMenuDrawer: ImageView

    /**
     * These three callbacks are lateinit and are created in setListener; reading one before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var geoZoneClickListener : GeofenceFragment.OnArticleClickListener
    private lateinit var dashboardParentClickListener: DashboardFragment.OnDashboardParentClicked
    private lateinit var scorecardParentClickListener: ScorecardFragment.OnScorecardParentClicked

    /**
     * Set by the first back press and cleared by a runnable posted one second later.
     */
    private var isDoublebackPressedOnce = false
    /**
     * Index of the screen now shown; onBackPressed uses it to decide whether the map fragment sees
     * the press.
     */
    private var positionFragment = DRAWER_MAP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ivOpenMenuDrawer = findViewById(R.id.ivOpenMenuDrawer)
        backContainer = findViewById(R.id.back_container)

        // Must run before the "goto" branch below, because that branch hands
        // dashboardParentClickListener or scorecardParentClickListener to new fragments.
        setListener()

        var gotoExtra: String? = ""

        // Any non-null "goto" value other than "dashboard" opens the scorecard, so "scorecard" and
        // "abc" both take the else branch; with no extra, or no intent, the map is shown.
        if (intent != null) {
            if (intent.getStringExtra("goto") != null) {
                if (intent.getStringExtra("goto") != null) {
                    gotoExtra = intent.getStringExtra("goto")
                    // Creates dataList and adapter, which the branches below read through
                    // setSelectedItem and dataList[...].
                    setNavigationDrawer()
                    if (gotoExtra == "dashboard") {
                        val title = resources.getString(R.string.title_dashboard)
                        val fragment = DashboardFragment()
                        supportActionBar?.setTitle(title)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment, resources.getString(R.string.title_dashboard))
                            .commit()
                        fragment.setOnDashboardParentClicked(dashboardParentClickListener)

                        positionFragment = DRAWER_DASHBOARD
                        adapter.setSelectedItem(DRAWER_DASHBOARD)
                        // The activity title is then taken from the drawer label at index 2.
                        setTitle(dataList[DRAWER_DASHBOARD].itemName)
                    } else {
                        val title = resources.getString(R.string.title_scorecard)
                        val fragment = ScorecardFragment()
                        supportActionBar?.setTitle(title)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment, resources.getString(R.string.title_dashboard))
                            .commit()
                        fragment.setOnScorecardParentClicked(scorecardParentClickListener)

                        positionFragment = DRAWER_SCORECARD
                        adapter.setSelectedItem(DRAWER_SCORECARD)
                        setTitle(dataList[DRAWER_SCORECARD].itemName)
                    }
                } else {
                    // Here the map fragment is committed first and the drawer built after; the
                    // adapter starts with DRAWER_MAP selected.
                    gotoMaps()
                    setNavigationDrawer()
                }
            } else {
                gotoMaps()
                setNavigationDrawer()
            }
        } else {
            gotoMaps()
            setNavigationDrawer()
        }
    }

    override fun onBackPressed() {
        // On the map, the fragment handles back first (e.g. closing its bottom sheet)
        if (positionFragment == DRAWER_MAP) {
            // The fragment currently in content_frame; if it does not implement
            // OnBackPressedInterface, the as? cast gives null and the press does nothing.
            val currFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            val backHandler = currFragment as? OnBackPressedInterface
            backHandler?.let {
               it.onBackPressed()
                // MapsFragment.isBottomSheetClosed is read through the class, not the instance;
                // only when it is true after the fragment has handled the press does the exit
                // count start.
                if (MapsFragment.isBottomSheetClosed) {
                    pressBackTwice()
                }
            }
        } else {
            pressBackTwice()
        }
    }

    // Exits only when back is pressed twice within one second
    private fun pressBackTwice() {
        // A second press inside the window falls through to the default back handling.
        if (isDoublebackPressedOnce) {
            super.onBackPressed()
            return
        }
        isDoublebackPressedOnce = true

        Toast.makeText(this, resources.getString(R.string.press_back_button_exit), Toast.LENGTH_SHORT).show()
        // Clears the flag after 1000 ms: presses at 0 ms and 800 ms leave, while presses at 0 ms
        // and 1200 ms just show the toast twice.
        Handler().postDelayed({
            isDoublebackPressedOnce = false
        }, 1000 )
    }

    /**
     * Replaces the content and title only, leaving drawer selection alone; it is called only from
     * onCreate, before the drawer exists.
     */
    private fun gotoMaps() {
        supportActionBar?.setTitle(resources.getString(R.string.title_map))
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, MapsFragment(), resources.getString(R.string.title_map))
            .commit()
    }

    private fun setNavigationDrawer() {
        // A new list on every call; the add order below defines the indexes used by the DRAWER_
        // constants.
        dataList = ArrayList()

        dataList.add(
            DrawerItem(
                resources.getString(R.string.title_map),
                R.drawable.ic_map
            )
        )
        dataList.add(
            DrawerItem(
                "Geo Zone",
                R.drawable.ic_geozone
            )
        )
        dataList.add(
            DrawerItem(
                "Dashboard",
                R.drawable.ic_dashboard
            )
        )
        dataList.add(
            DrawerItem(
                "Scoreboard",
                R.drawable.ic_scorecard
            )
        )
        dataList.add(
            DrawerItem(
                resources.getString(R.string.title_maintenance),
                R.drawable.ic_maintenance
            )
        )
        dataList.add(
            DrawerItem(
                resources.getString(R.string.title_callcenter),
                R.drawable.ic_callcenter
            )
        )
        dataList.add(
            DrawerItem(
                resources.getString(R.string.logout),
                R.drawable.ic_logout
            )
        )

        onDrawerClickListener = object : DrawerItemAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: DrawerItem) {
                selectItem(position)
            }
        }

        // The third argument is the position highlighted at start.
        adapter = DrawerItemAdapter(dataList, this, DRAWER_MAP)
        adapter.setOnArtikelClickListener(onDrawerClickListener)

        // Three columns, so the seven items fill rows of three, three and one.
        binding.leftDrawer.setLayoutManager(GridLayoutManager(this, 3))
        binding.leftDrawer.setAdapter(adapter)
    }

    /**
     * Each position replaces content_frame with its own new fragment and sets the action bar
     * title; logout instead opens a confirmation bottom sheet.
     */
    fun selectItem(position: Int) {
        positionFragment = position

        if (position == DRAWER_MAP) {
            supportActionBar?.setTitle(resources.getString(R.string.title_map))
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, MapsFragment(), resources.getString(R.string.title_map))
                .commit()
        } else if (position == DRAWER_GEOZONE) {
            val title = resources.getString(R.string.title_geozone)
            val fragment = GeofenceFragment()
            supportActionBar?.setTitle(title)
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment, resources.getString(R.string.title_scorecard))
                .commit()
            // Lets a tapped geofence in the list call geoZoneClickListener, which opens the map
            // for that geofence.
            fragment.setOnArtikelClickListener(geoZoneClickListener)
        } else if (position == DRAWER_DASHBOARD) {
            val title = resources.getString(R.string.title_dashboard)
            val fragment = DashboardFragment()
            supportActionBar?.setTitle(title)
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment, resources.getString(R.string.title_dashboard))
                .commit()
            fragment.setOnDashboardParentClicked(dashboardParentClickListener)
        } else if (position == DRAWER_SCORECARD) {
            val title = resources.getString(R.string.title_scorecard)
            val fragment = ScorecardFragment()
            supportActionBar?.setTitle(title)
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment, resources.getString(R.string.title_scorecard))
                .commit()
            fragment.setOnScorecardParentClicked(scorecardParentClickListener)
        } else if (position == DRAWER_MAINTENANCE) {
            supportActionBar?.setTitle(resources.getString(R.string.title_maintenance))
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, MaintenanceFragment(), resources.getString(R.string.title_maintenance))
                .commit()
        } else if (position == DRAWER_CALL_CENTER) {
            supportActionBar?.setTitle(resources.getString(R.string.title_callcenter))
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, CallcenterFragment(), resources.getString(R.string.title_callcenter))
                .commit()
        } else if (position == DRAWER_LOGOUT) {
            // Inflated with no parent, since the bottom sheet dialog gets it through
            // setContentView.
            val root = layoutInflater.inflate(R.layout.dialog_logout, null)

            val bottomSheetDialogType = BottomSheetDialog(this)
            val btnYes : Button = root.findViewById(R.id.btn_logout)
            val btnNo : Button = root.findViewById(R.id.btnNo)

            bottomSheetDialogType.setContentView(root)
            bottomSheetDialogType.show()

            btnYes.setOnClickListener {
                bottomSheetDialogType.dismiss()

                // The chosen language is kept across the reset of the stored data
                val pref = SharedPrefManager(this)
                // Read before resetData so the choice survives the wipe; "in" is used when nothing
                // is stored.
                val languageSelect = pref.pref.getString(pref.KEY_LANGUAGE, "in")

                pref.resetData()
                // Reapplies the kept language after the stored data is cleared.
                LanguageHelper.setNewLocale(this, languageSelect!!)

                // Restarts from the splash screen, and finish removes this activity so back cannot
                // return to it.
                this.startActivity(Intent(this, SplashScreenActivity::class.java))
                this.finish()
            }

            btnNo.setOnClickListener {
                bottomSheetDialogType.dismiss()
            }
        }
        // Logout shows no screen of its own, so the highlight and title stay on the earlier item.
        if (position != DRAWER_LOGOUT) {
            adapter.setSelectedItem(position)
            title = dataList[position].itemName
        }
        // Runs for every position, logout included, so the drawer closes while the logout sheet
        // stays open.
        binding.drawerLayout.closeDrawers()
    }

    private fun setListener() {
        ivOpenMenuDrawer.setOnClickListener {
            // Opening waits 300 ms, and the soft keyboard is hidden at the same moment.
            it.postDelayed({
                binding.drawerLayout.openDrawer(GravityCompat.START)
                UtilsManager.closeSoftKeyboard(this)
            }, 300)
        }
        backContainer.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }

        geoZoneClickListener = object : GeofenceFragment.OnArticleClickListener {
            override fun onClick(model: DataGeofence) {
                // The first two arguments carry the geofence id, with the last two false and
                // empty; the dashboard callback below uses the opposite pattern with a vehicle id.
                val fragment = MapsFragment.newInstance(true, model.id.toString(), false, "")
                supportActionBar?.setTitle(resources.getString(R.string.title_map))
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment, resources.getString(R.string.title_map))
                    .commit()

                // Resets the menu button image and clears its background.
                ivOpenMenuDrawer.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_menu_icon))
                ivOpenMenuDrawer.setBackground(null)

                // The map is now shown, so position, highlight and title all move to index 0, and
                // the next back press goes to the map fragment first.
                positionFragment = DRAWER_MAP
                adapter.setSelectedItem(DRAWER_MAP)
                title = dataList[DRAWER_MAP].itemName
            }
        }

        dashboardParentClickListener = object : DashboardFragment.OnDashboardParentClicked {
            override fun onClick(model: DataVehicleDashboard) {
                val title = resources.getString(R.string.title_map)
                // The first two arguments are false and empty, and the vehicle id goes in the last
                // one.
                val fragment = MapsFragment.newInstance(false, "", true, model.id.toString())

                supportActionBar?.setTitle(title)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment, resources.getString(R.string.title_map))
                    .commit()

                positionFragment = DRAWER_MAP
                adapter.setSelectedItem(DRAWER_MAP)
                setTitle(dataList[DRAWER_MAP].itemName)
            }
        }

        // Replaces the scorecard with a new ScorecardFragment rather than reusing the current one,
        // and highlights index 3 in the drawer.
        scorecardParentClickListener = object : ScorecardFragment.OnScorecardParentClicked {
            override fun onClick() {
                val title = resources.getString(R.string.title_scorecard)
                val fragment = ScorecardFragment()

                supportActionBar?.setTitle(title)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment, resources.getString(R.string.title_scorecard))
                    .commit()

                adapter.setSelectedItem(DRAWER_SCORECARD)
                setTitle(dataList[DRAWER_SCORECARD].itemName)
            }
        }
    }
}
