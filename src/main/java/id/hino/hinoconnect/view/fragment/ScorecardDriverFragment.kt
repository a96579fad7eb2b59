/*
 * Shows driver scorecard records in a four-tab pager. Each tab holds a child ScorecardListFragment
 * fed with one of four lists that UtilsManager.filterDataScoreDriver cuts from the same records
 * using keys 0 to 3. newInstance bundles the model, and onCreateView filters it and builds the
 * scroll listener and the pager. The pager adapter hands each page its list and stores the page as
 * one of the four child interfaces. Afterwards a parent calls setNewData, addNewData,
 * setPagePagination and setIsLoadingData, which push data and state into those children and keep
 * the tab count badges in step, while child scroll-to-bottom events flow back up through
 * onScorecardDriverListener.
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
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_driver.ScorecardDriverModel
import id.hino.hinoconnect.presenter.scorecard.ScorecardCommChildInterface
import id.hino.hinoconnect.presenter.scorecard.ScorecardCommDriverParentInterface
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.utils.UtilsManager

class ScorecardDriverFragment : Fragment(), ScorecardCommDriverParentInterface {

    /**
     * Parsed from the "data" argument; its data_driver.data records seed the four lists when the
     * view is first created.
     */
    private lateinit var model: ScorecardDriverModel
    /**
     * Badge views inside the custom tab layouts, one per tab in order. They are assigned only in
     * setTabLayout, so setNewData and addNewData throw if called before the view is created.
     */
    private lateinit var badgeText1: TextView
    private lateinit var badgeText2: TextView
    private lateinit var badgeText3: TextView
    private lateinit var badgeText4: TextView
    /**
     * Forwards child scroll events upward. It is built in setListener, which must run before the
     * pager creates pages because every page receives this object.
     */
    private lateinit var onScorecardListListener: ScorecardListFragment.OnScorecardListListener
    /**
     * Null until setOnScorecardListListener is called; while null, scroll-to-bottom events from
     * the pages are dropped by the ?. call.
     */
    private var onScorecardDriverListener: OnScorecardDriverListener? = null
    /**
     * The four interfaces below are assigned when the pager creates or restores each page. Any
     * call on them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var interfaceAll: ScorecardCommChildInterface
    private lateinit var interfaceGood: ScorecardCommChildInterface
    private lateinit var interfaceMedium: ScorecardCommChildInterface
    private lateinit var interfaceBad: ScorecardCommChildInterface

    /**
     * Holds the selected tab position, written in onTabSelected, but it is compared with
     * ScoreListType type values. Those values have to equal tab positions 0 to 3 for the branches
     * in addNewData and setIsLoadingData to match. It starts at the ALL type.
     */
    private var currentPage = Constant.ScoreListType.ALL.type

    /**
     * These lists hold only the last filtered batch, not the whole history: addNewData overwrites
     * them with just the newest page's records.
     */
    private var dataAll = ArrayList<DataScorecardDriver>()
    private var dataGood = ArrayList<DataScorecardDriver>()
    private var dataMedium = ArrayList<DataScorecardDriver>()
    private var dataBad = ArrayList<DataScorecardDriver>()

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout


    /**
     * Running counts shown in the badges. setNewData and setTabLayout reset them to list sizes,
     * and addNewData adds to them.
     */
    private var totalDataAll = 0
    private var totalDataGood = 0
    private var totalDataMedium = 0
    private var totalDataBad = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_scorecard_driver, container, false)
        viewPager = v.findViewById(R.id.viewpager)
        tabLayout = v.findViewById(R.id.tabLayout)
        // With no arguments none of the setup below runs and the pager stays empty, so any later
        // call on the child interfaces or badges throws.
        arguments?.let {
            // Throws a NullPointerException if the bundle has no parcelable under "data";
            // newInstance is the path that puts it there.
            model = it.getParcelable("data")!!
            dataAll =
                UtilsManager.filterDataScoreDriver(
                    model.data_driver.data,
                    0
                )
            dataGood =
                UtilsManager.filterDataScoreDriver(
                    model.data_driver.data,
                    1
                )
            dataMedium =
                UtilsManager.filterDataScoreDriver(
                    model.data_driver.data,
                    2
                )
            dataBad =
                UtilsManager.filterDataScoreDriver(
                    model.data_driver.data,
                    3
                )
            // Order matters: setViewPager hands onScorecardListListener to every page, so the
            // listener has to exist first.
            setListener()
            setViewPager()
        }
        return v
    }

    private fun setListener() {
        onScorecardListListener = object : ScorecardListFragment.OnScorecardListListener {
            override fun onScrollReachBottom(page: Int, pageType: Int) {
                onScorecardDriverListener?.onScrollReachBottom(page, pageType)
            }
        }
    }

    /**
     * Replaces all content. It refilters the full list into four lists, pushes each to its page,
     * and resets badges and totals to the new sizes, so earlier paging totals are discarded. For
     * example, if key 1 keeps 8 records, the second badge shows 8 and totalDataGood becomes 8 no
     * matter what it held before.
     */
    override fun setNewData(model: ArrayList<DataScorecardDriver>) {
        dataAll =
            UtilsManager.filterDataScoreDriver(
                model,
                0
            )
        dataGood =
            UtilsManager.filterDataScoreDriver(
                model,
                1
            )
        dataMedium =
            UtilsManager.filterDataScoreDriver(
                model,
                2
            )
        dataBad =
            UtilsManager.filterDataScoreDriver(
                model,
                3
            )

        // Needs all four pages instantiated; the offscreenPageLimit set in setViewPager keeps them
        // so.
        interfaceAll.setNewDataDriver(dataAll)
        interfaceGood.setNewDataDriver(dataGood)
        interfaceMedium.setNewDataDriver(dataMedium)
        interfaceBad.setNewDataDriver(dataBad)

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
     * Appends one fetched page of records. Which lists and badges change depends on the tab
     * selected when the call arrives.
     */
    override fun addNewData(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean) {
        // On the ALL tab the new batch is split four ways, and each page and each total grows by
        // its own share.
        if (currentPage == Constant.ScoreListType.ALL.type) {
            dataAll =
                UtilsManager.filterDataScoreDriver(
                    data,
                    0
                )
            dataGood =
                UtilsManager.filterDataScoreDriver(
                    data,
                    1
                )
            dataMedium =
                UtilsManager.filterDataScoreDriver(
                    data,
                    2
                )
            dataBad =
                UtilsManager.filterDataScoreDriver(
                    data,
                    3
                )
            totalDataAll += dataAll.size
            totalDataGood += dataGood.size
            totalDataMedium += dataMedium.size
            totalDataBad += dataBad.size

            interfaceAll.addNewDataDriver(dataAll, isReachLastData)
            interfaceGood.addNewDataDriver(dataGood, isReachLastData)
            interfaceMedium.addNewDataDriver(dataMedium, isReachLastData)
            interfaceBad.addNewDataDriver(dataBad, isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText2.text = totalDataGood.toString()
            badgeText3.text = totalDataMedium.toString()
            badgeText4.text = totalDataBad.toString()
        } else if (currentPage == Constant.ScoreListType.GOOD.type) {
            dataGood =
                UtilsManager.filterDataScoreDriver(
                    data,
                    1
                )
            totalDataGood += dataGood.size
            totalDataAll += dataGood.size
            interfaceAll.addNewDataDriver(dataGood, isReachLastData)
            interfaceGood.addNewDataDriver(dataGood, isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText2.text = totalDataGood.toString()
        } else if (currentPage == Constant.ScoreListType.MEDIUM.type) {
            dataMedium =
                UtilsManager.filterDataScoreDriver(
                    data,
                    2
                )
            totalDataMedium += dataMedium.size
            totalDataAll += dataMedium.size
            interfaceAll.addNewDataDriver(dataMedium, isReachLastData)
            interfaceMedium.addNewDataDriver(dataMedium, isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText3.text = totalDataMedium.toString()
        } else if (currentPage == Constant.ScoreListType.BAD.type) {
            dataBad =
                UtilsManager.filterDataScoreDriver(
                    data,
                    3
                )
            totalDataBad += dataBad.size
            totalDataAll += dataBad.size
            interfaceAll.addNewDataDriver(dataBad, isReachLastData)
            interfaceBad.addNewDataDriver(dataBad, isReachLastData)

            badgeText1.text = totalDataAll.toString()
            badgeText4.text = totalDataBad.toString()
        }
    }

    /**
     * Forwards the page number and last-data flag to all four pages, whichever tab is selected.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        interfaceAll.setPagePagination(page, isReachLastData)
        interfaceGood.setPagePagination(page, isReachLastData)
        interfaceMedium.setPagePagination(page, isReachLastData)
        interfaceBad.setPagePagination(page, isReachLastData)
    }

    /**
     * On the ALL tab all four pages show the loading state; on a filtered tab only the current
     * page does.
     */
    override fun setIsLoadingData(isLoadingData: Boolean) {
        if (currentPage == Constant.ScoreListType.ALL.type) {
            interfaceAll.setIsLoadingData(isLoadingData)
            interfaceGood.setIsLoadingData(isLoadingData)
            interfaceMedium.setIsLoadingData(isLoadingData)
            interfaceBad.setIsLoadingData(isLoadingData)
        } else if (currentPage == Constant.ScoreListType.GOOD.type) {
            interfaceGood.setIsLoadingData(isLoadingData)
        } else if (currentPage == Constant.ScoreListType.MEDIUM.type) {
            interfaceMedium.setIsLoadingData(isLoadingData)
        } else if (currentPage == Constant.ScoreListType.BAD.type) {
            interfaceBad.setIsLoadingData(isLoadingData)
        }
    }

    private fun setViewPager() {
        // These four empty tabs make tabCount read 4 when the adapter is built. setupWithViewPager
        // in setTabLayout then rebuilds the tabs from the adapter.
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        // Uses childFragmentManager, so the list pages are owned by this fragment and restored
        // along with it.
        val adapter =
            PagerAdapter(
                childFragmentManager,
                tabLayout.tabCount
            )
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )
        // Keeps all four pages alive, so every position is instantiated and all four interfaces
        // get assigned.
        viewPager.offscreenPageLimit = 4
        // Must follow the adapter assignment, since setupWithViewPager creates one tab per adapter
        // page and the getTabAt calls below expect four.
        setTabLayout()
    }

    private fun setTabLayout() {

        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // Each tab gets the same item_tab layout, and the titles and badges are looked up inside
        // it by id. A missing tab or view throws on the !! operators.
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(2)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(3)!!.setCustomView(R.layout.item_tab)
        val tabOne = tabLayout.getTabAt(0)
        val tabTwo = tabLayout.getTabAt(1)
        val tabThree = tabLayout.getTabAt(2)
        val tabFour = tabLayout.getTabAt(3)

        val title1 =
            tabOne!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val title2 =
            tabTwo!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val title3 =
            tabThree!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val title4 =
            tabFour!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)

        badgeText1 =
            tabOne.customView!!.findViewById(R.id.tvBadgeText)
        badgeText2 =
            tabTwo.customView!!.findViewById(R.id.tvBadgeText)
        badgeText3 =
            tabThree.customView!!.findViewById(R.id.tvBadgeText)
        badgeText4 =
            tabFour.customView!!.findViewById(R.id.tvBadgeText)



        // The first tab uses the all_capslock string here, while getPageTitle returns the all
        // string for position 0.
        title1.text = resources.getString(R.string.all_capslock)
        title2.text = resources.getString(R.string.good)
        title3.text = resources.getString(R.string.medium)
        title4.text = resources.getString(R.string.bad)

        // Badge totals start from the initial filtered sizes, which form the base that addNewData
        // later adds to.
        totalDataAll = dataAll.size
        totalDataGood = dataGood.size
        totalDataMedium = dataMedium.size
        totalDataBad = dataBad.size

        badgeText1.text = dataAll.size.toString()
        // context!! throws if the fragment is detached; this code runs from onCreateView, where
        // the fragment is attached.
        badgeText1.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_black)
        badgeText1.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.white
            )
        )
        badgeText2.text = dataGood.size.toString()
        badgeText2.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_green_scorecard)
        badgeText2.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.white
            )
        )
        badgeText3.text = dataMedium.size.toString()
        badgeText3.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_orange_scorecard)
        badgeText3.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.white
            )
        )
        badgeText4.text = dataBad.size.toString()
        badgeText4.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_red_scorecard)
        badgeText4.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.white
            )
        )

        // Tab selection is the only place currentPage changes, and it also moves the pager to the
        // chosen page. A swipe selects the tab through the page change listener and so reaches
        // this callback too.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPage = tab.position
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }


    /**
     * Stores the parent's listener; passing null stops forwarding.
     */
    fun setOnScorecardListListener(onScorecardDriverListener: OnScorecardDriverListener?) {
        this.onScorecardDriverListener = onScorecardDriverListener
    }

    /**
     * Receives the page number and page type that a list page reports when its scroll reaches the
     * bottom.
     */
    interface OnScorecardDriverListener {
        fun onScrollReachBottom(page: Int, pageType: Int)
    }

    /**
     * mNumOfTabs fixes the page count. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown
     * page is resumed, while the others stay started.
     */
    inner class PagerAdapter(fm: FragmentManager, internal var mNumOfTabs: Int) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Read at construction, so the adapter must be created while the fragment is attached and
         * can reach its resources.
         */
        private val tabTitle = listOf(
            resources.getString(R.string.all),
            resources.getString(R.string.good),
            resources.getString(R.string.medium),
            resources.getString(R.string.bad)
        )

        /**
         * A position past 3 would throw IndexOutOfBoundsException; getCount keeps positions below
         * mNumOfTabs, which setViewPager sets to 4.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitle[position]
        }

        /**
         * A page the manager restores from saved state comes back without getItem, so its
         * interface field and scroll listener are set here for every page.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The cast assumes every page is a ScorecardListFragment, which every branch of
            // getItem provides.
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
         * Runs only when no saved page exists for the position. Each page gets the list current at
         * that moment as its starting data, along with the DRIVER view type and its own list type.
         */
        override fun getItem(position: Int): Fragment {
            lateinit var fragment: ScorecardListFragment
            when (position) {
                0 -> {
                    fragment = ScorecardListFragment.newInstanceDriver(
                        dataAll,
                        Constant.ScoreViewType.DRIVER.type,
                        Constant.ScoreListType.ALL.type
                    )
                    fragment.setOnScorecardListListener(onScorecardListListener)
                    interfaceAll = fragment
                    return fragment
                }
                1 -> {
                    fragment = ScorecardListFragment.newInstanceDriver(
                        dataGood,
                        Constant.ScoreViewType.DRIVER.type,
                        Constant.ScoreListType.GOOD.type
                    )
                    fragment.setOnScorecardListListener(onScorecardListListener)
                    interfaceGood = fragment
                    return fragment
                }
                2 -> {
                    fragment = ScorecardListFragment.newInstanceDriver(
                        dataMedium,
                        Constant.ScoreViewType.DRIVER.type,
                        Constant.ScoreListType.MEDIUM.type
                    )
                    fragment.setOnScorecardListListener(onScorecardListListener)
                    interfaceMedium = fragment
                    return fragment
                }
                3 -> {
                    fragment = ScorecardListFragment.newInstanceDriver(
                        dataBad,
                        Constant.ScoreViewType.DRIVER.type,
                        Constant.ScoreListType.BAD.type
                    )
                    fragment.setOnScorecardListListener(onScorecardListListener)
                    interfaceBad = fragment
                    return fragment
                }
                else -> {
                    // Any other position gets the same setup as position 0.
                    fragment = ScorecardListFragment.newInstanceDriver(
                        dataAll,
                        Constant.ScoreViewType.DRIVER.type,
                        Constant.ScoreListType.ALL.type
                    )
                    fragment.setOnScorecardListListener(onScorecardListListener)
                    interfaceAll = fragment
                    return fragment
                }
            }
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }
    }

    companion object {
        /**
         * Bundles the model under the "data" key that onCreateView reads back.
         */
        fun newInstance(model: ScorecardDriverModel): ScorecardDriverFragment {
            val fragment = ScorecardDriverFragment()
            val args = Bundle()
            args.putParcelable("data", model)
            fragment.arguments = args
            return fragment
        }
    }
}
