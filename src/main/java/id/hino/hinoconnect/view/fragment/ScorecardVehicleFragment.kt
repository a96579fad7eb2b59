/*
 * Hosts four tabbed vehicle scorecard list pages (all, good, medium, bad) and keeps each page's
 * list and its tab's count badge in step with the data the parent pushes in. The initial model
 * comes from the fragment arguments and is split into four lists by UtilsManager.filterDataScore
 * with indices 0 to 3. Those lists seed the pages that the pager adapter creates. Later calls
 * through ScorecardCommVehicleParentInterface replace or extend those lists and reach the pages
 * through four interface fields, which the adapter fills as it instantiates pages. currentPage
 * follows the selected tab and decides which pages get paged additions and loading state, while
 * scroll-to-bottom events from any page are relayed to the listener the parent registers.
 */
package id.hino.hinoconnect.view.fragment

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
import id.hino.hinoconnect.presenter.scorecard.ScorecardCommChildInterface
import id.hino.hinoconnect.presenter.scorecard.ScorecardCommVehicleParentInterface
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.utils.UtilsManager

/**
 * Parent side of the scorecard exchange: callers reach it through
 * ScorecardCommVehicleParentInterface and it fans each call out to the pages through
 * ScorecardCommChildInterface.
 */
class ScorecardVehicleFragment : Fragment(), ScorecardCommVehicleParentInterface {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Set only in onCreateView from the "data" argument and read nowhere else in this class.
     */
    private lateinit var model: ScorecardVehicleModel

    /**
     * Lists for the four tabs, filled with filterDataScore indices 0 to 3 in tab order. getItem
     * seeds new pages from them; after addNewData they hold only the latest batch, not everything
     * on screen.
     */
    private var dataAll = java.util.ArrayList<DataScorecardVehicle>()
    private var dataGood = java.util.ArrayList<DataScorecardVehicle>()
    private var dataMedium = java.util.ArrayList<DataScorecardVehicle>()
    private var dataBad = java.util.ArrayList<DataScorecardVehicle>()

    /**
     * Running counts shown on the badges. setTabLayout and setNewData reset them to the list
     * sizes, and addNewData adds each batch on top, so they can exceed the sizes of the lists
     * above.
     */
    private var totalDataAll = 0
    private var totalDataGood = 0
    private var totalDataMedium = 0
    private var totalDataBad = 0

    /**
     * Count views inside the custom tab layouts, in tab order; assigned in setTabLayout, so any
     * badge update before that throws for an uninitialized lateinit.
     */
    private lateinit var badgeText1 : TextView
    private lateinit var badgeText2 : TextView
    private lateinit var badgeText3 : TextView
    private lateinit var badgeText4 : TextView

    //current view page
    private var currentPage = Constant.ScoreListType.ALL.type

    /**
     * Handles to the four pages, assigned by the adapter. Every parent-interface method below
     * dereferences them, so a call that arrives before a page exists throws.
     */
    private lateinit var interfaceAll : ScorecardCommChildInterface
    private lateinit var interfaceGood : ScorecardCommChildInterface
    private lateinit var interfaceMedium : ScorecardCommChildInterface
    private lateinit var interfaceBad : ScorecardCommChildInterface

    /**
     * Optional outer listener; while it is null, scroll events from the pages are dropped.
     */
    private var onScorecardVehicleListener: OnScorecardVehicleListener? = null
    /**
     * A single bridge handed to every page. It must exist before the adapter creates pages, which
     * is why setListener runs before setViewPager.
     */
    private lateinit var onScorecardListListener: ScorecardListFragment.OnScorecardListListener

    interface OnScorecardVehicleListener {
        /**
         * Receives, unchanged, the page number and list type reported by whichever page scrolled
         * to its end.
         */
        fun onScrollReachBottom(page: Int, pageType: Int)
    }

    /**
     * Inflates the layout and, only when arguments are present, prepares the lists, then the
     * listener bridge, then the pager, in that order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_scorecard_vehicle,container,false)

        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)

        // Without arguments nothing below runs, so the tab views, the bridge and the interface
        // fields stay unset and any later parent call throws; newInstanceVehicle always supplies
        // arguments.
        if (this.arguments != null){
            // The non-null assertion throws if the bundle lacks a "data" parcelable.
            model = this.requireArguments().getParcelable("data")!!

            // Splits one incoming list into four by passing indices 0 to 3 in tab order;
            // setNewData and addNewData repeat the same split.
            dataAll = UtilsManager.filterDataScore(model.data.data,0)
            dataGood = UtilsManager.filterDataScore(model.data.data,1)
            dataMedium = UtilsManager.filterDataScore(model.data.data,2)
            dataBad = UtilsManager.filterDataScore(model.data.data,3)

            setListener()

            setViewPager()
        }
        return view
    }

    private fun setListener(){
        // The bridge reads onScorecardVehicleListener at each event instead of capturing it, so a
        // listener registered after the pages exist still gets events.
        onScorecardListListener = object : ScorecardListFragment.OnScorecardListListener{
            override fun onScrollReachBottom(page: Int, pageType: Int) {
                onScorecardVehicleListener?.onScrollReachBottom(page,pageType)
            }
        }
    }

    companion object {
        /**
         * Puts the model in the arguments under "data", the key onCreateView reads back; arguments
         * are kept by the fragment manager when the fragment is recreated.
         */
        fun newInstanceVehicle(model : ScorecardVehicleModel): ScorecardVehicleFragment {
            val fragment = ScorecardVehicleFragment()

            val bundle = Bundle()
            bundle.putParcelable("data",model)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Replaces everything: each page gets its new list, badges show the new sizes, and the running
     * totals restart from those sizes, so a later addNewData counts up from here.
     */
    override fun setNewData(dataScorecard: java.util.ArrayList<DataScorecardVehicle>) {
        dataAll = UtilsManager.filterDataScore(dataScorecard,0)
        dataGood = UtilsManager.filterDataScore(dataScorecard,1)
        dataMedium = UtilsManager.filterDataScore(dataScorecard,2)
        dataBad = UtilsManager.filterDataScore(dataScorecard,3)

        interfaceAll.setNewDataVehicle(dataAll)
        interfaceGood.setNewDataVehicle(dataGood)
        interfaceMedium.setNewDataVehicle(dataMedium)
        interfaceBad.setNewDataVehicle(dataBad)

        badgeText1.text = dataAll.size.toString()
        badgeText2.text = dataGood.size.toString()
        badgeText3.text = dataMedium.size.toString()
        badgeText4.text = dataBad.size.toString()

        totalDataAll = dataAll.size
        totalDataGood = dataGood.size
        totalDataMedium = dataMedium.size
        totalDataBad = dataBad.size
    }

    /**
     * Appends one batch. On the All tab the batch is split four ways and each page and badge grows
     * by its share. On a category tab only that category's share is kept and appended to both that
     * page and the All page. If currentPage matches no type, nothing changes.
     */
    override fun addNewData(data: ArrayList<DataScorecardVehicle>,isReachLastData : Boolean) {
        // currentPage holds the selected tab position, so these branches match only when the
        // ScoreListType values equal tab positions 0 to 3.
        if (currentPage == Constant.ScoreListType.ALL.type){
            dataAll = UtilsManager.filterDataScore(data,0)
            dataGood = UtilsManager.filterDataScore(data,1)
            dataMedium = UtilsManager.filterDataScore(data,2)
            dataBad = UtilsManager.filterDataScore(data,3)

            // Totals accumulate across batches, because the data lists now hold only this batch.
            totalDataAll += dataAll.size
            totalDataGood += dataGood.size
            totalDataMedium += dataMedium.size
            totalDataBad += dataBad.size

            interfaceAll.addNewDataVehicle(dataAll,isReachLastData)
            interfaceGood.addNewDataVehicle(dataGood,isReachLastData)
            interfaceMedium.addNewDataVehicle(dataMedium,isReachLastData)
            interfaceBad.addNewDataVehicle(dataBad,isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText2.text = totalDataGood.toString()
            badgeText3.text = totalDataMedium.toString()
            badgeText4.text = totalDataBad.toString()
        }else if (currentPage == Constant.ScoreListType.GOOD.type){
            dataGood = UtilsManager.filterDataScore(data,1)
            totalDataGood += dataGood.size
            totalDataAll += dataGood.size
            // The All page receives the good subset, not the whole batch, so it gains exactly what
            // the Good page gains.
            interfaceAll.addNewDataVehicle(dataGood,isReachLastData)
            interfaceGood.addNewDataVehicle(dataGood,isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText2.text = totalDataGood.toString()
        }else if (currentPage == Constant.ScoreListType.MEDIUM.type){
            dataMedium = UtilsManager.filterDataScore(data,2)
            totalDataMedium += dataMedium.size
            totalDataAll += dataMedium.size
            interfaceAll.addNewDataVehicle(dataMedium,isReachLastData)
            interfaceMedium.addNewDataVehicle(dataMedium,isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText3.text = totalDataMedium.toString()

        }else if (currentPage == Constant.ScoreListType.BAD.type){
            dataBad = UtilsManager.filterDataScore(data,3)
            totalDataBad += dataBad.size
            totalDataAll += dataBad.size
            interfaceAll.addNewDataVehicle(dataBad,isReachLastData)
            interfaceBad.addNewDataVehicle(dataBad,isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText4.text = totalDataBad.toString()
        }
    }

    /**
     * A full replacement of fleet data goes to all four pages, whichever tab is showing.
     */
    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        interfaceAll.setNewDataFleets(data)
        interfaceGood.setNewDataFleets(data)
        interfaceMedium.setNewDataFleets(data)
        interfaceBad.setNewDataFleets(data)
    }

    /**
     * Only the page currently shown gets the extra fleet items. Unlike addNewData, the All page
     * gets no copy while a category tab is showing.
     */
    override fun addNewDataFleets(data: ArrayList<DataItemFleets>) {
        if (currentPage == Constant.ScoreListType.ALL.type){
            interfaceAll.addNewDataFleets(data)
        }else if (currentPage == Constant.ScoreListType.GOOD.type){
            interfaceGood.addNewDataFleets(data)
        }else if (currentPage == Constant.ScoreListType.MEDIUM.type){
            interfaceMedium.addNewDataFleets(data)
        }else if (currentPage == Constant.ScoreListType.BAD.type){
            interfaceBad.addNewDataFleets(data)
        }
    }

    /**
     * Pagination state is shared: every page gets the same page number and end flag, whichever tab
     * is selected.
     */
    override fun setPagePagination(page: Int, isReachLastData : Boolean) {
        interfaceAll.setPagePagination(page,isReachLastData)
        interfaceGood.setPagePagination(page,isReachLastData)
        interfaceMedium.setPagePagination(page,isReachLastData)
        interfaceBad.setPagePagination(page,isReachLastData)
    }

    /**
     * On the All tab the flag goes to all four pages, matching addNewData, which feeds all four
     * from that tab; on a category tab only that page is flagged.
     */
    override fun setIsLoadingData(isLoadingData: Boolean) {
        if (currentPage == Constant.ScoreListType.ALL.type){
            interfaceAll.setIsLoadingData(isLoadingData)
            interfaceGood.setIsLoadingData(isLoadingData)
            interfaceMedium.setIsLoadingData(isLoadingData)
            interfaceBad.setIsLoadingData(isLoadingData)
        }else if (currentPage == Constant.ScoreListType.GOOD.type){
            interfaceGood.setIsLoadingData(isLoadingData)
        }else if (currentPage == Constant.ScoreListType.MEDIUM.type){
            interfaceMedium.setIsLoadingData(isLoadingData)
        }else if (currentPage == Constant.ScoreListType.BAD.type){
            interfaceBad.setIsLoadingData(isLoadingData)
        }
    }

    private fun setViewPager(){
        // The four blank tabs only make tabCount 4 for the adapter; setupWithViewPager in
        // setTabLayout then rebuilds the tabs from the adapter.
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        // The page count comes from the tab count, so the adapter has four pages, matching its
        // four titles and the four named branches of getItem.
        val adapter = PagerAdapter(childFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter
        // Moves the tab selection when the user swipes between pages.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Keeps all four pages alive, so each one has been instantiated and every interface field
        // is assigned before data arrives.
        viewPager.offscreenPageLimit = 4
        // Must follow setting the adapter, because setupWithViewPager builds the tabs from it and
        // getTabAt below expects four of them.
        setTabLayout()
    }

    private fun setTabLayout(){
        // Replaces the tabs added in setViewPager with one per adapter page, titled from
        // getPageTitle, and links selection to the pager.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // The non-null assertions hold because the adapter supplies four pages.
        val tabAll = tabLayout.getTabAt(0)!!
        tabAll.setCustomView(R.layout.item_tab)

        val tabGood = tabLayout.getTabAt(1)!!
        tabGood.setCustomView(R.layout.item_tab)

        val tabMedium = tabLayout.getTabAt(2)!!
        tabMedium.setCustomView(R.layout.item_tab)

        val tabBad = tabLayout.getTabAt(3)!!
        tabBad.setCustomView(R.layout.item_tab)

        //view all
        val titleAll = tabAll.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        //view good
        val titleGood = tabGood.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        //view medium
        val titleMedium = tabMedium.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        //view bad
        val titleBad = tabBad.customView!!.findViewById<TextView>(R.id.tvTitleTab)

        //badgeText1
        badgeText1 = tabAll.customView!!.findViewById(R.id.tvBadgeText)
        //badgeText2
        badgeText2 = tabGood.customView!!.findViewById(R.id.tvBadgeText)
        //badgeText3
        badgeText3 = tabMedium.customView!!.findViewById(R.id.tvBadgeText)
        //badgeText4
        badgeText4 = tabBad.customView!!.findViewById(R.id.tvBadgeText)

        // The custom title for the All tab uses the capitals string, separate from the adapter's
        // page title.
        titleAll.text = resources.getString(R.string.all_capslock)
        titleGood.text = resources.getString(R.string.good)
        titleMedium.text = resources.getString(R.string.medium)
        titleBad.text = resources.getString(R.string.bad)

        // Totals start at the initial list sizes, so later addNewData calls count on from them.
        totalDataAll = dataAll.size
        totalDataGood = dataGood.size
        totalDataMedium = dataMedium.size
        totalDataBad = dataBad.size

        badgeText1.text = dataAll.size.toString()
        badgeText1.background = ContextCompat.getDrawable(requireContext(),R.drawable.ellipse_black)
        badgeText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        badgeText2.text = dataGood.size.toString()
        badgeText2.background = ContextCompat.getDrawable(requireContext(),R.drawable.ellipse_green_scorecard)
        badgeText2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        badgeText3.text = dataMedium.size.toString()
        badgeText3.background = ContextCompat.getDrawable(requireContext(),
            R.drawable.ellipse_orange_scorecard)
        badgeText3.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        badgeText4.text = dataBad.size.toString()
        badgeText4.background = ContextCompat.getDrawable(requireContext(),
            R.drawable.ellipse_red_scorecard)
        badgeText4.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        // Records the shown tab for the routing in addNewData, addNewDataFleets and
        // setIsLoadingData. A listener added after setup does not fire for the tab already
        // selected, so currentPage keeps its ALL default until the tab changes.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPage = tab.position
                viewPager.currentItem = tab.position
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Builds the four list pages. Its state-keeping base class saves a page's state when the page
     * is destroyed, and with this behaviour only the visible page is resumed while the others stay
     * started.
     */
    inner class PagerAdapter(fm: FragmentManager, internal var mNumOfTabs: Int)
        : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Titles in page order; setupWithViewPager shows them on the rebuilt tabs before the
         * custom views are set.
         */
        private val tabTitle : List<String> = listOf(resources.getString(R.string.all),
            resources.getString(R.string.good),
            resources.getString(R.string.medium),
            resources.getString(R.string.bad))

        /**
         * A position past 3 would throw from the list, but the page count keeps positions within 0
         * to 3.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitle[position]
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }

        /**
         * A page the manager restores from saved state comes back without getItem, so its
         * interface field and scroll listener are set here for every page.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The base call returns the page already held by the manager, or asks getItem for a
            // new one.
            val page = super.instantiateItem(container, position) as ScorecardListFragment
            page.setOnScorecardListListener(onScorecardListListener)
            when (position) {
                1 -> interfaceGood = page
                2 -> interfaceMedium = page
                3 -> interfaceBad = page
                else -> interfaceAll = page
            }
            return page
        }

        /**
         * Creates a page seeded with the current list for its category, tagged with the vehicle
         * view type and its list type, and wires it to the bridge.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    val fragmentAll = ScorecardListFragment.newInstanceVehicle(
                        dataAll,Constant.ScoreViewType.VEHICLE.type,Constant.ScoreListType.ALL.type)

                    fragmentAll.setOnScorecardListListener(onScorecardListListener)

                    interfaceAll =  fragmentAll
                    return fragmentAll
                }
                1 -> {
                    val fragmentGood = ScorecardListFragment.newInstanceVehicle(
                        dataGood,Constant.ScoreViewType.VEHICLE.type,Constant.ScoreListType.GOOD.type)

                    fragmentGood.setOnScorecardListListener(onScorecardListListener)

                    interfaceGood =  fragmentGood
                    return fragmentGood
                }
                2 -> {
                    val fragmentMedium = ScorecardListFragment.newInstanceVehicle(
                        dataMedium,Constant.ScoreViewType.VEHICLE.type,Constant.ScoreListType.MEDIUM.type)

                    fragmentMedium.setOnScorecardListListener(onScorecardListListener)

                    interfaceMedium =  fragmentMedium
                    return fragmentMedium
                }
                3 -> {
                    val fragmentBad = ScorecardListFragment.newInstanceVehicle(
                        dataBad,Constant.ScoreViewType.VEHICLE.type,Constant.ScoreListType.BAD.type)

                    fragmentBad.setOnScorecardListListener(onScorecardListListener)

                    interfaceBad = fragmentBad
                    return fragmentBad
                }
                else -> {
                    // Any position outside 0 to 3 falls back to an All page.
                    val fragmentAll = ScorecardListFragment.newInstanceVehicle(
                        dataAll,Constant.ScoreViewType.VEHICLE.type,Constant.ScoreListType.ALL.type)

                    fragmentAll.setOnScorecardListListener(onScorecardListListener)

                    interfaceAll =  fragmentAll
                    return fragmentAll
                }
            }
        }
    }

    /**
     * Can be called before or after the view exists, since the bridge from setListener looks the
     * listener up on each event; passing null stops the relay.
     */
    fun setOnScorecardListListener(onScorecardVehicleListener: OnScorecardVehicleListener?){
        this.onScorecardVehicleListener = onScorecardVehicleListener
    }
}
