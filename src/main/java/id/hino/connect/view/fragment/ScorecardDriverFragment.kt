/*
 * Shows a driver scorecard as four tabbed lists, each a ScorecardListFragment inside a ViewPager,
 * with a count badge on every tab. The model arrives in the arguments bundle and is split by
 * UtilsManager.filterDataScoreDriver, with codes 0 to 3, into four lists that seed the pages the
 * PagerAdapter creates. A parent then drives updates through ScorecardCommDriverParentInterface:
 * setNewData replaces the lists, addNewData appends a batch, and the pagination and loading calls
 * are passed on to the child pages. Scroll-to-bottom events from the children travel up through
 * onScorecardListListener to the OnScorecardDriverListener registered with
 * setOnScorecardListListener.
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
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_driver.ScorecardDriverModel
import id.hino.connect.presenter.scorecard.ScorecardCommChildInterface
import id.hino.connect.presenter.scorecard.ScorecardCommDriverParentInterface
import id.hino.connect.utils.Constant
import id.hino.connect.utils.UtilsManager

class ScorecardDriverFragment : Fragment(), ScorecardCommDriverParentInterface {

    private lateinit var model: ScorecardDriverModel
    private var onScorecardDriverListener: OnScorecardDriverListener? = null
    private var onScorecardListListener: ScorecardListFragment.OnScorecardListListener? = null

    /**
     * Child page handles, assigned only when PagerAdapter.getItem builds each page. Every
     * parent-interface method reads them, so calling setNewData, addNewData, setPagePagination or
     * setIsLoadingData before the pages exist throws UninitializedPropertyAccessException.
     */
    private lateinit var interfaceAll: ScorecardCommChildInterface
    private lateinit var interfaceGood: ScorecardCommChildInterface
    private lateinit var interfaceMedium: ScorecardCommChildInterface
    private lateinit var interfaceBad: ScorecardCommChildInterface

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    /**
     * Count labels inside each tab's custom view, bound in setTabLayout. Suffixes 1 to 4 follow
     * the tab order All, Good, Medium, Bad.
     */
    private lateinit var badgeText1: TextView
    private lateinit var badgeText2: TextView
    private lateinit var badgeText3: TextView
    private lateinit var badgeText4: TextView

    /**
     * Running badge totals. addNewData adds to them, while setNewData and setTabLayout reset them
     * to the current list sizes.
     */
    private var totalDataAll = 0
    private var totalDataGood = 0
    private var totalDataMedium = 0
    private var totalDataBad = 0

    /**
     * Holds the selected tab position, yet addNewData and setIsLoadingData compare it with
     * Constant.ScoreListType types, so their branches rely on those types equalling positions 0 to
     * 3.
     */
    private var currentPage = Constant.ScoreListType.ALL.type
    /**
     * Holds the most recent filtered slice per tab. After addNewData these hold only the latest
     * batch, while the accumulated rows live in the child pages.
     */
    private var dataAll = arrayListOf<DataScorecardDriver>()
    private var dataGood = arrayListOf<DataScorecardDriver>()
    private var dataMedium = arrayListOf<DataScorecardDriver>()
    private var dataBad = arrayListOf<DataScorecardDriver>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_scorecard_driver, container, false)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)

        // Without arguments nothing is built: no adapter, no badges and no listener relay. The
        // "data" key must match newInstance, and the !! throws if the parcelable is absent.
        arguments?.let {
            model = it.getParcelable("data")!!
            dataAll = UtilsManager.filterDataScoreDriver(model.data_driver.data, 0)
            dataGood = UtilsManager.filterDataScoreDriver(model.data_driver.data, 1)
            dataMedium = UtilsManager.filterDataScoreDriver(model.data_driver.data, 2)
            dataBad = UtilsManager.filterDataScoreDriver(model.data_driver.data, 3)

            // The relay must exist before setViewPager, because getItem hands
            // onScorecardListListener to each child as it is created.
            setListener()
            setViewPager()
        }

        return view
    }

    private fun setListener() {
        // Reads onScorecardDriverListener at event time, so a parent that registers later still
        // receives events. With no parent registered, the event is dropped.
        onScorecardListListener = object : ScorecardListFragment.OnScorecardListListener {
            override fun onScrollReachBottom(page: Int, pageType: Int) {
                onScorecardDriverListener?.onScrollReachBottom(page, pageType)
            }
        }
    }

    companion object {
        /**
         * Packs the model under the "data" key that onCreateView reads back.
         */
        fun newInstance(model: ScorecardDriverModel) = ScorecardDriverFragment().apply {
            arguments = Bundle().apply {
                putParcelable("data", model)
            }
        }
    }

    /**
     * Receives the page and pageType reported by a child list, passed on unchanged through the
     * relay built in setListener.
     */
    interface OnScorecardDriverListener {
        fun onScrollReachBottom(page: Int, pageType: Int)
    }

    /**
     * Replaces all four lists from a fresh result set and resets the badges and totals to the new
     * sizes rather than adding to them.
     */
    override fun setNewData(model: ArrayList<DataScorecardDriver>) {
        dataAll = UtilsManager.filterDataScoreDriver(model, 0)
        dataGood = UtilsManager.filterDataScoreDriver(model, 1)
        dataMedium = UtilsManager.filterDataScoreDriver(model, 2)
        dataBad = UtilsManager.filterDataScoreDriver(model, 3)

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
     * Appends one fetched batch. On the All tab the batch is split four ways and every tab grows.
     * On a single-category tab only that category is filtered, and the same rows are appended to
     * both that tab and the All tab. Example on Good: totals All 10 and Good 4, with a batch whose
     * Good filter yields 3, become All 13 and Good 7, while Medium and Bad stay unchanged. A
     * currentPage value matching no branch changes nothing.
     */
    override fun addNewData(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean) {
        when (currentPage) {
            Constant.ScoreListType.ALL.type -> {
                dataAll = UtilsManager.filterDataScoreDriver(data, 0)
                dataGood = UtilsManager.filterDataScoreDriver(data, 1)
                dataMedium = UtilsManager.filterDataScoreDriver(data, 2)
                dataBad = UtilsManager.filterDataScoreDriver(data, 3)

                // Example: totals 10/4/3/3 plus filtered sizes 5/2/2/1 give badges 15/6/5/4.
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
            }
            Constant.ScoreListType.GOOD.type -> {
                dataGood = UtilsManager.filterDataScoreDriver(data, 1)
                totalDataGood += dataGood.size
                totalDataAll += dataGood.size

                interfaceAll.addNewDataDriver(dataGood, isReachLastData)
                interfaceGood.addNewDataDriver(dataGood, isReachLastData)

                badgeText1.text = totalDataAll.toString()
                badgeText2.text = totalDataGood.toString()
            }
            Constant.ScoreListType.MEDIUM.type -> {
                dataMedium = UtilsManager.filterDataScoreDriver(data, 2)
                totalDataMedium += dataMedium.size
                totalDataAll += dataMedium.size

                interfaceAll.addNewDataDriver(dataMedium, isReachLastData)
                interfaceMedium.addNewDataDriver(dataMedium, isReachLastData)

                badgeText1.text = totalDataAll.toString()
                badgeText3.text = totalDataMedium.toString()
            }
            Constant.ScoreListType.BAD.type -> {
                dataBad = UtilsManager.filterDataScoreDriver(data, 3)
                totalDataBad += dataBad.size
                totalDataAll += dataBad.size

                interfaceAll.addNewDataDriver(dataBad, isReachLastData)
                interfaceBad.addNewDataDriver(dataBad, isReachLastData)

                badgeText1.text = totalDataAll.toString()
                badgeText4.text = totalDataBad.toString()
            }
        }
    }

    /**
     * Every page gets the same page number and end flag, whichever tab is selected.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        interfaceAll.setPagePagination(page, isReachLastData)
        interfaceGood.setPagePagination(page, isReachLastData)
        interfaceMedium.setPagePagination(page, isReachLastData)
        interfaceBad.setPagePagination(page, isReachLastData)
    }

    /**
     * From the All tab the loading state goes to all four pages, matching addNewData, which feeds
     * all four. From a category tab only that page changes.
     */
    override fun setIsLoadingData(isLoadingData: Boolean) {
        when {
            currentPage == Constant.ScoreListType.ALL.type -> {
                interfaceAll.setIsLoadingData(isLoadingData)
                interfaceGood.setIsLoadingData(isLoadingData)
                interfaceMedium.setIsLoadingData(isLoadingData)
                interfaceBad.setIsLoadingData(isLoadingData)
            }
            currentPage == Constant.ScoreListType.GOOD.type -> {
                interfaceGood.setIsLoadingData(isLoadingData)
            }
            currentPage == Constant.ScoreListType.MEDIUM.type -> {
                interfaceMedium.setIsLoadingData(isLoadingData)
            }
            currentPage == Constant.ScoreListType.BAD.type -> {
                interfaceBad.setIsLoadingData(isLoadingData)
            }
        }
    }

    /**
     * The four blank tabs are added only so that tabLayout.tabCount gives the adapter its page
     * count. setupWithViewPager in setTabLayout then rebuilds the tabs from the adapter.
     */
    private fun setViewPager() {
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        viewPager.adapter = PagerAdapter(childFragmentManager, tabLayout.tabCount)
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // A limit of 4 exceeds the three neighbours any page can have, so all four pages stay
        // alive and the interface fields keep pointing at live fragments.
        viewPager.offscreenPageLimit = 4
        setTabLayout()
    }

    private fun setTabLayout() {
        // Custom views and badge bindings come after this call because setupWithViewPager
        // recreates the tabs, which would discard anything set earlier.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // The item_tab layout must contain the tvTitleTab and tvBadgeText views looked up below.
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(2)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(3)!!.setCustomView(R.layout.item_tab)

        val tabTitle1: TextView = tabLayout.getTabAt(0)!!.customView!!.findViewById(R.id.tvTitleTab)
        val tabTitle2: TextView = tabLayout.getTabAt(1)!!.customView!!.findViewById(R.id.tvTitleTab)
        val tabTitle3: TextView = tabLayout.getTabAt(2)!!.customView!!.findViewById(R.id.tvTitleTab)
        val tabTitle4: TextView = tabLayout.getTabAt(3)!!.customView!!.findViewById(R.id.tvTitleTab)

        badgeText1 = tabLayout.getTabAt(0)!!.customView!!.findViewById(R.id.tvBadgeText)
        badgeText2 = tabLayout.getTabAt(1)!!.customView!!.findViewById(R.id.tvBadgeText)
        badgeText3 = tabLayout.getTabAt(2)!!.customView!!.findViewById(R.id.tvBadgeText)
        badgeText4 = tabLayout.getTabAt(3)!!.customView!!.findViewById(R.id.tvBadgeText)

        tabTitle1.text = resources.getString(R.string.all_capslock)
        tabTitle2.text = resources.getString(R.string.good)
        tabTitle3.text = resources.getString(R.string.medium)
        tabTitle4.text = resources.getString(R.string.bad)

        // Initial totals equal the seeded list sizes, so later addNewData increments start from
        // what the pages first showed.
        totalDataAll = dataAll.size
        totalDataGood = dataGood.size
        totalDataMedium = dataMedium.size
        totalDataBad = dataBad.size

        badgeText1.text = dataAll.size.toString()
        // context!! requires the fragment to be attached, which holds while onCreateView runs.
        badgeText1.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_black)
        badgeText1.setTextColor(ContextCompat.getColor(context!!, R.color.white))


        badgeText2.text = dataGood.size.toString()
        badgeText2.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_green_scorecard)
        badgeText2.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText3.text = dataMedium.size.toString()
        badgeText3.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_orange_scorecard)
        badgeText3.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText4.text = dataBad.size.toString()
        badgeText4.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_red_scorecard)
        badgeText4.setTextColor(ContextCompat.getColor(context!!, R.color.white))


        // Swipes also reach this listener, because setupWithViewPager links page changes to tab
        // selection, so currentPage tracks both taps and swipes.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPage = tab.position
                viewPager.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                /* NO-OP */
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                /* NO-OP */
            }
        })
    }

    /**
     * Builds one ScorecardListFragment per position and records it in the matching interface
     * field. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed.
     */
    inner class PagerAdapter(fm: FragmentManager, internal var mNumOfTabs: Int) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Titles are indexed by position, so getPageTitle fails for any position past 3.
         * setupWithViewPager uses them as tab text before setTabLayout writes its own titles into
         * the custom views.
         */
        private val tabTitle = listOf(
            resources.getString(R.string.all),
            resources.getString(R.string.good),
            resources.getString(R.string.medium),
            resources.getString(R.string.bad)
        )

        /**
         * If the state adapter rebuilds a page, getItem runs again and overwrites the interface
         * field with the new instance.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> ScorecardListFragment.newInstanceDriver(
                    dataAll,
                    Constant.ScoreViewType.DRIVER.type,
                    Constant.ScoreListType.ALL.type
                ).also {
                    it.setOnScorecardListListener(onScorecardListListener)
                    interfaceAll = it
                }
                1 -> ScorecardListFragment.newInstanceDriver(
                    dataGood,
                    Constant.ScoreViewType.DRIVER.type,
                    Constant.ScoreListType.GOOD.type
                ).also {
                    it.setOnScorecardListListener(onScorecardListListener)
                    interfaceGood = it
                }
                2 -> ScorecardListFragment.newInstanceDriver(
                    dataMedium,
                    Constant.ScoreViewType.DRIVER.type,
                    Constant.ScoreListType.MEDIUM.type
                ).also {
                    it.setOnScorecardListListener(onScorecardListListener)
                    interfaceMedium = it
                }
                3 -> ScorecardListFragment.newInstanceDriver(
                    dataBad,
                    Constant.ScoreViewType.DRIVER.type,
                    Constant.ScoreListType.BAD.type
                ).also {
                    it.setOnScorecardListListener(onScorecardListListener)
                    interfaceBad = it
                }
                else -> ScorecardListFragment.newInstanceDriver(
                    dataAll,
                    Constant.ScoreViewType.DRIVER.type,
                    Constant.ScoreListType.ALL.type
                ).also {
                    it.setOnScorecardListListener(onScorecardListListener)
                    interfaceAll = it
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitle[position]
        }

        /**
         * Equals the four tabs added in setViewPager, so positions stay within 0 to 3.
         */
        override fun getCount(): Int {
            return mNumOfTabs
        }
    }

    /**
     * Registers the parent that receives scroll-to-bottom events forwarded from any child page.
     * Passing null stops the forwarding.
     */
    fun setOnScorecardListListener(onScorecardDriverListener: OnScorecardDriverListener?) {
        this.onScorecardDriverListener = onScorecardDriverListener
    }
}
