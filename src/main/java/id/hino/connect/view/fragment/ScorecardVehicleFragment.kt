/*
 * Shows a vehicle scorecard as four swipeable tabs (all, good, medium, bad), each holding a
 * ScorecardListFragment child. The parcelable model from the arguments is split into one list per
 * tab by UtilsManager.filterDataScore with keys 0 to 3. The pager adapter builds the children from
 * those lists and keeps each one as a ScorecardCommChildInterface. The host then pushes
 * replacement data, appended pages, fleet data, pagination and loading state through the parent
 * interface methods, which pass them on to the children and refresh the count badges in each tab's
 * custom view. Scroll-to-bottom events from the children go back out through
 * OnScorecardVehicleListener.
 */
package id.hino.connect.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import id.hino.connect.R
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.hinoconnect.model.scorecard_vehicle.ScorecardVehicleModel
import id.hino.connect.presenter.scorecard.ScorecardCommChildInterface
import id.hino.connect.presenter.scorecard.ScorecardCommVehicleParentInterface
import id.hino.connect.utils.Constant.ScoreListType
import id.hino.connect.utils.Constant.ScoreViewType
import id.hino.connect.utils.UtilsManager

class ScorecardVehicleFragment : Fragment(), ScorecardCommVehicleParentInterface {

    companion object {
        /**
         * Puts the model under the "data" key, which onCreateView reads back. A fragment created
         * without this factory has null arguments, so it never builds its pager or tab views.
         */
        fun newInstanceVehicle(model: ScorecardVehicleModel) : ScorecardVehicleFragment {
            val fragment = ScorecardVehicleFragment()
            val args = Bundle()
            args.putParcelable("data", model)
            fragment.arguments = args
            return fragment
        }
    }

    /*
    PROPS
     */
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout : TabLayout
    private lateinit var model: ScorecardVehicleModel
    private lateinit var badgeText1: TextView
    private lateinit var badgeText2: TextView
    private lateinit var badgeText3: TextView
    private lateinit var badgeText4: TextView
    /**
     * Holds the selected tab position, written by onTabSelected. The branches below compare it
     * with ScoreListType values, so a branch runs only when that type's value equals the tab's
     * position. It starts as ALL before any tab is selected.
     */
    private var currentPage : Int = ScoreListType.ALL.type

    private var dataAll: ArrayList<DataScorecardVehicle> = arrayListOf()
    private var dataGood: ArrayList<DataScorecardVehicle> = arrayListOf()
    private var dataMedium: ArrayList<DataScorecardVehicle> = arrayListOf()
    private var dataBad: ArrayList<DataScorecardVehicle> = arrayListOf()

    /**
     * Running badge counts. setTabLayout and setNewData reset them to the current list sizes, and
     * addNewData adds each appended page's counts on top.
     */
    private var totalDataAll = 0
    private var totalDataGood = 0
    private var totalDataMedium = 0
    private var totalDataBad = 0
    /**
     * Forwarder handed to every child at creation. It is built in setListener, which must run
     * before the adapter creates pages.
     */
    private var onScorecardListListener: ScorecardListFragment.OnScorecardListListener? = null
    private var onScorecardVehicleListener: OnScorecardVehicleListener? = null

    /**
     * Assigned only when the adapter's getItem creates the matching child. Any parent method
     * called before that throws UninitializedPropertyAccessException.
     */
    private lateinit var interfaceAll: ScorecardCommChildInterface
    private lateinit var interfaceGood: ScorecardCommChildInterface
    private lateinit var interfaceMedium: ScorecardCommChildInterface
    private lateinit var interfaceBad: ScorecardCommChildInterface

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_scorecard_vehicle, container, false)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)
        if(arguments != null) {
            // The double-bang throws if the bundle has no parcelable under "data". The four lists
            // come from model.data.data with keys 0 to 3, in tab order.
            this.model = arguments!!.getParcelable("data")!!
            dataAll = UtilsManager.filterDataScore(model.data.data, 0)
            dataGood = UtilsManager.filterDataScore(model.data.data, 1)
            dataMedium = UtilsManager.filterDataScore(model.data.data, 2)
            dataBad = UtilsManager.filterDataScore(model.data.data, 3)
            // Order matters here: getItem copies onScorecardListListener into each child when it
            // is created, so the forwarder must exist before the adapter is attached.
            setListener()
            setViewPager()
        }

        return view
    }

    /*
    METHODS
     */
    private fun setListener() {
        // Reads onScorecardVehicleListener at event time, so the outer listener may be set after
        // onCreateView. If none is set, the event is dropped through the safe call.
        onScorecardListListener = object : ScorecardListFragment.OnScorecardListListener {
            override fun onScrollReachBottom(page: Int, pageType: Int) {
                onScorecardVehicleListener?.onScrollReachBottom(page, pageType)
            }
        }
    }

    /**
     * Replaces all four children's data and resets the badges and totals to the new list sizes. It
     * uses the badge views, so setTabLayout must already have run.
     */
    override fun setNewData(dataScorecard: ArrayList<DataScorecardVehicle>) {
        dataAll = UtilsManager.filterDataScore(dataScorecard, 0)
        dataGood = UtilsManager.filterDataScore(dataScorecard, 1)
        dataMedium = UtilsManager.filterDataScore(dataScorecard, 2)
        dataBad = UtilsManager.filterDataScore(dataScorecard, 3)

        interfaceAll.setNewDataVehicle(dataAll)
        interfaceGood.setNewDataVehicle(dataGood)
        interfaceMedium.setNewDataVehicle(dataMedium)
        interfaceBad.setNewDataVehicle(dataBad)

        badgeText1.text = "${dataAll.size}"
        badgeText2.text = "${dataGood.size}"
        badgeText3.text = "${dataMedium.size}"
        badgeText4.text = "${dataBad.size}"
        // Resetting the totals here means the next addNewData counts on from this fresh data, not
        // from older pages.
        totalDataAll = dataAll.size
        totalDataGood = dataGood.size
        totalDataMedium = dataMedium.size
        totalDataBad = dataBad.size
    }

    override fun addNewData(data: ArrayList<DataScorecardVehicle>, isReachLastData: Boolean) {
        // On the all tab, an appended page is split four ways and every child receives its share.
        // For example, totals of 10 all and 4 good plus a page of 5 items whose good subset has 2
        // give 15 and 6.
        if(currentPage == ScoreListType.ALL.type) {
            dataAll = UtilsManager.filterDataScore(data, 0)
            dataGood = UtilsManager.filterDataScore(data, 1)
            dataMedium = UtilsManager.filterDataScore(data, 2)
            dataBad = UtilsManager.filterDataScore(data, 3)
            totalDataAll += dataAll.size
            totalDataGood += dataGood.size
            totalDataMedium += dataMedium.size
            totalDataBad += dataBad.size

            interfaceAll.addNewDataVehicle(dataAll, isReachLastData)
            interfaceGood.addNewDataVehicle(dataGood, isReachLastData)
            interfaceMedium.addNewDataVehicle(dataMedium, isReachLastData)
            interfaceBad.addNewDataVehicle(dataBad, isReachLastData)

            badgeText1.text = "$totalDataAll"
            badgeText2.text = "$totalDataGood"
            badgeText3.text = "$totalDataMedium"
            badgeText4.text = "$totalDataBad"
        } else if(currentPage == ScoreListType.GOOD.type) {
            dataGood = UtilsManager.filterDataScore(data, 1)
            totalDataGood += dataGood.size
            totalDataAll += dataGood.size
            interfaceAll.addNewDataVehicle(dataGood, isReachLastData)
            interfaceGood.addNewDataVehicle(dataGood, isReachLastData)

            badgeText1.text = "$totalDataAll"
            badgeText2.text = "$totalDataGood"

        } else if(currentPage == ScoreListType.MEDIUM.type) {
            dataMedium = UtilsManager.filterDataScore(data, 2)
            totalDataMedium += dataMedium.size
            totalDataAll += dataMedium.size
            interfaceAll.addNewDataVehicle(dataMedium, isReachLastData)
            interfaceMedium.addNewDataVehicle(dataMedium, isReachLastData)

            badgeText1.text = "$totalDataAll"
            badgeText3.text = "$totalDataMedium"
        } else if(currentPage == ScoreListType.BAD.type) {
            dataBad = UtilsManager.filterDataScore(data, 3)
            totalDataBad += dataBad.size
            totalDataAll += dataBad.size
            interfaceAll.addNewDataVehicle(dataBad, isReachLastData)
            interfaceBad.addNewDataVehicle(dataBad, isReachLastData)

            badgeText1.text = "$totalDataAll"
            badgeText4.text = "$totalDataBad"
        }
    }

    /**
     * Sent to all four children regardless of the selected tab.
     */
    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        interfaceAll.setNewDataFleets(data)
        interfaceGood.setNewDataFleets(data)
        interfaceMedium.setNewDataFleets(data)
        interfaceBad.setNewDataFleets(data)
    }

    override fun addNewDataFleets(data: ArrayList<DataItemFleets>) {
        // Appended fleet data goes only to the child of the selected tab. If currentPage matches
        // no type, nothing receives it.
        if(currentPage == ScoreListType.ALL.type) {
            interfaceAll.addNewDataFleets(data)
        } else if(currentPage == ScoreListType.GOOD.type) {
            interfaceGood.addNewDataFleets(data)
        } else if(currentPage == ScoreListType.MEDIUM.type) {
            interfaceMedium.addNewDataFleets(data)
        } else if(currentPage == ScoreListType.BAD.type) {
            interfaceBad.addNewDataFleets(data)
        }

    }

    /**
     * Sent to every child, so each one tracks the same page number and end-of-data flag.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        interfaceAll.setPagePagination(page, isReachLastData)
        interfaceGood.setPagePagination(page, isReachLastData)
        interfaceMedium.setPagePagination(page, isReachLastData)
        interfaceBad.setPagePagination(page, isReachLastData)
    }

    override fun setIsLoadingData(isLoadingData: Boolean) {
        // While the all tab is selected, all four children get the loading flag. Otherwise only
        // the selected category's child does.
        if(currentPage == ScoreListType.ALL.type) {
            interfaceAll.setIsLoadingData(isLoadingData)
            interfaceGood.setIsLoadingData(isLoadingData)
            interfaceMedium.setIsLoadingData(isLoadingData)
            interfaceBad.setIsLoadingData(isLoadingData)
        } else if(currentPage == ScoreListType.GOOD.type) {
            interfaceGood.setIsLoadingData(isLoadingData)
        } else if(currentPage == ScoreListType.MEDIUM.type) {
            interfaceMedium.setIsLoadingData(isLoadingData)
        } else if(currentPage == ScoreListType.BAD.type) {
            interfaceBad.setIsLoadingData(isLoadingData)
        }
    }

    /*
    FUNCTIONS
     */
    private fun setViewPager() {
        // Clears and adds four blank tabs, so tabCount gives the adapter its page count of 4.
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        val pagerAdapter = PagerAdapter(childFragmentManager, tabLayout.tabCount)

        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // With four pages, a limit of 4 keeps every page besides the current one alive. All four
        // getItem calls then happen, and each interface field gets assigned.
        viewPager.offscreenPageLimit = 4

        setTabLayout()
    }

    private fun setTabLayout() {
        // setupWithViewPager rebuilds the tabs from the adapter's count and getPageTitle. The
        // custom views are therefore applied after this call, or the rebuild would discard them.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // Each tab gets its own item_tab view. The badge and title TextViews below are looked up
        // inside these views, so the double-bangs rely on the layout having tvTitleTab and
        // tvBadgeText.
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(2)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(3)!!.setCustomView(R.layout.item_tab)

        val allTab = tabLayout.getTabAt(0)
        val goodTab = tabLayout.getTabAt(1)
        val mediumTab = tabLayout.getTabAt(2)
        val badTab = tabLayout.getTabAt(3)

        val title1 = allTab!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val title2 = goodTab!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val title3 = mediumTab!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val title4 = badTab!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        badgeText1 = allTab.customView!!.findViewById(R.id.tvBadgeText)
        badgeText2 = goodTab.customView!!.findViewById(R.id.tvBadgeText)
        badgeText3 = mediumTab.customView!!.findViewById(R.id.tvBadgeText)
        badgeText4 = badTab.customView!!.findViewById(R.id.tvBadgeText)

        // These titles replace the adapter's page titles in the custom views. The all tab uses the
        // all_capslock string instead of the adapter's all string.
        title1.text = resources.getString(R.string.all_capslock)
        title2.text = resources.getString(R.string.good)
        title3.text = resources.getString(R.string.medium)
        title4.text = resources.getString(R.string.bad)

        // Seeds the running totals with the initial list sizes shown on the badges.
        totalDataAll = dataAll.size
        totalDataGood = dataGood.size
        totalDataMedium = dataMedium.size
        totalDataBad = dataBad.size

        badgeText1.text = "${dataAll.size}"
        // context is asserted non-null, which holds while the fragment is attached during
        // onCreateView.
        badgeText1.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_black)
        badgeText1.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText2.text = "${dataGood.size}"
        badgeText2.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_green_scorecard)
        badgeText2.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText3.text = "${dataMedium.size}"
        badgeText3.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_orange_scorecard)
        badgeText3.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText4.text = "${dataBad.size}"
        badgeText4.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_red_scorecard)
        badgeText4.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Keeps currentPage in step with the tab, so later data, fleet and loading calls
                // go to the visible category. Swipes also reach here, because the pager's
                // page-change listener selects the tab.
                this@ScorecardVehicleFragment.currentPage = tab.position
                viewPager.currentItem = tab.position
            }
        })
    }

    /**
     * Stores the outer listener that the forwarder from setListener calls on scroll-to-bottom.
     * Passing null stops forwarding.
     */
    fun setOnScorecardListListener(onScorecardVehicleListener: OnScorecardVehicleListener?) {
        this.onScorecardVehicleListener = onScorecardVehicleListener
    }

    interface OnScorecardVehicleListener {
        fun onScrollReachBottom(page: Int, pageType: Int)
    }

    /**
     * Pages are stateful fragments owned by the child fragment manager. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    internal inner class PagerAdapter(fm: FragmentManager, internal var mNumOfTabs: Int) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Indexed by position 0 to 3, in the same order as the tab positions and filter keys.
         */
        private val tabTitle =
            listOf(
                this@ScorecardVehicleFragment.resources.getString(R.string.all),
                this@ScorecardVehicleFragment.resources.getString(R.string.good),
                this@ScorecardVehicleFragment.resources.getString(R.string.medium),
                this@ScorecardVehicleFragment.resources.getString(R.string.bad)
            )

        /**
         * Each branch builds a child from the matching list as it stands now, attaches the
         * forwarder, and keeps the child as that category's interface for later pushes.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val frag = ScorecardListFragment.newInstanceVehicle(dataAll, ScoreViewType.VEHICLE.type, ScoreListType.ALL.type)
                    frag.setOnScorecardListListener(onScorecardListListener)
                    interfaceAll = frag
                    return frag
                }
                1 -> {
                    val frag = ScorecardListFragment.newInstanceVehicle(dataGood, ScoreViewType.VEHICLE.type, ScoreListType.GOOD.type)
                    frag.setOnScorecardListListener(onScorecardListListener)
                    interfaceGood = frag
                    return frag
                }
                2 -> {
                    val frag = ScorecardListFragment.newInstanceVehicle(dataMedium, ScoreViewType.VEHICLE.type, ScoreListType.MEDIUM.type)
                    frag.setOnScorecardListListener(onScorecardListListener)
                    interfaceMedium = frag
                    return frag
                }
                3 -> {
                    val frag = ScorecardListFragment.newInstanceVehicle(dataBad, ScoreViewType.VEHICLE.type, ScoreListType.BAD.type)
                    frag.setOnScorecardListListener(onScorecardListListener)
                    interfaceBad = frag
                    return frag
                }
                else -> {
                    // Any other position also yields an all-list child and rebinds interfaceAll to
                    // it.
                    val frag = ScorecardListFragment.newInstanceVehicle(dataAll, ScoreViewType.VEHICLE.type, ScoreListType.ALL.type)
                    frag.setOnScorecardListListener(onScorecardListListener)
                    interfaceAll = frag
                    return frag
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Valid only for positions 0 to 3. A larger count would throw
            // IndexOutOfBoundsException here.
            return tabTitle[position]
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }

    }
}
