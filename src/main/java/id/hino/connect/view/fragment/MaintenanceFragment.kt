/*
 * Shows a fleet's vehicle maintenance jobs as a pie chart of statuses and as two tabbed lists,
 * upcoming and done, with a text search over the visible list. onCreateView asks
 * MaintenancePresenter for page 1, and each callFinished whose model has status true appends that
 * page's items to dataUpcoming, dataCompleted and dataAll, then asks for the next page while
 * showing how much has arrived as a percentage. Once setDataIsNotAvailable clears isDataAvailable,
 * the next callFinished draws the chart from dataAll, builds the pager whose list pages take the
 * two lists, and asks FleetsGroupingPresenter for fleets, which
 * callDashboardFleetsGroupingFinished hands to both pages. Pull-to-refresh clears the lists and
 * starts again from page 1, and isFragmentActive guards view and activity work between onPause and
 * onResume.
 */
package id.hino.connect.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.material.tabs.TabLayout
import id.hino.connect.R
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.connect.model.maintenance.Data_Vehicle_Maintenance
import id.hino.connect.model.maintenance.MaintenanceModel
import id.hino.connect.presenter.fleetsgrouping.FleetsGroupingInterface
import id.hino.connect.presenter.fleetsgrouping.FleetsGroupingPresenter
import id.hino.connect.presenter.maintenance.MaintenanceCommInterface
import id.hino.connect.presenter.maintenance.MaintenanceInterface
import id.hino.connect.presenter.maintenance.MaintenancePresenter
import id.hino.connect.utils.Constant
import id.hino.connect.utils.CustomPieChartRenderer
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import java.util.Locale

/**
 * Implements the callbacks of both presenter interfaces: loading, page results, end of data and
 * errors for the maintenance list, and fleets or a fleets error for the grouping presenter.
 */
class MaintenanceFragment: Fragment(), MaintenanceInterface, FleetsGroupingInterface {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var swipeRefresh: SwipeRefreshLayout



    private lateinit var tvErrorMessage: TextView
    private lateinit var tvPercentage: TextView

    private lateinit var pieChart: PieChart

    /**
     * Set by PagerAdapter.getItem when the pager creates each list page, and set again whenever a
     * page is created anew; search and fleets updates reach the pages through these references.
     */
    private lateinit var interfaceUpcoming : MaintenanceCommInterface
    private lateinit var interfaceCompleted : MaintenanceCommInterface


    private lateinit var presenter : MaintenancePresenter
    private lateinit var sharedPref : SharedPrefManager
    private lateinit var presenterFleetsGrouping : FleetsGroupingPresenter

    private lateinit var etSearch : EditText
    /**
     * True only between onResume and onPause; callbacks check it before building the pager,
     * showing errors or asking for a relogin.
     */
    private  var isFragmentActive : Boolean = false

    private lateinit var badgeText1 : TextView
    /**
     * Position of the selected tab, written by the tab listener and compared with UPCOMING and
     * COMPLETED in the search watcher; starts at 0.
     */
    private var currentTab = 0

    /**
     * These grow page by page in callFinished and are emptied only by a refresh; an item sent in
     * two pages is kept twice.
     */
    private var dataUpcoming: java.util.ArrayList<Data_Vehicle_Maintenance> = arrayListOf()
    private var dataCompleted: java.util.ArrayList<Data_Vehicle_Maintenance> = arrayListOf()


    private var totalBadgeUpcoming = 0
    private var totalUpcoming = 0
    private var totalComplete = 0

    /**
     * Total item count reported with the latest successful page; it is the divisor of the download
     * percentage and is passed to each list page.
     */
    private var totalData = 0

    /**
     * Every item of every page whatever its status, used for the pie chart counts.
     */
    private var dataAll: java.util.ArrayList<Data_Vehicle_Maintenance> = arrayListOf()

    /**
     * Last trimmed, lowercased query, so an edit that leaves it unchanged, such as adding a
     * trailing space, does not filter again.
     */
    private var searchTextLastChanged = ""
    private val UPCOMING = Constant.MaintenanceTabType.UPCOMING.type
    private val COMPLETED = Constant.MaintenanceTabType.COMPLETED.type
    /**
     * Next page to request: starts at 1, is incremented before each follow-up request in
     * callFinished and is reset by refresh.
     */
    private var page = 1
    private var pageTypePagination = UPCOMING


    private var isDataFromPagination  = false
    private var isItTimeToChooseSpinner = false
    private var isDataFleetsFromPagination  = false
    /**
     * Stays true while more pages are expected; setDataIsNotAvailable clears it and refresh sets
     * it again, and callFinished and onResume branch on it.
     */
    private var isDataAvailable = true
    private var isLoadingPaused = false
    /**
     * Lowercase status keys that filterDataPieChart compares with each item's lowercased status.
     */
    private val ASSIGNED = "assigned"
    private val OVERDUE = "overdue"
    private val PLANNED = "planned"
    private val URGENT = "urgent"
    private val DONE = "done"
    private val DUESOON = "duesoon"
    private val CANCELED = "canceled"

    /**
     * Handed to each list page by PagerAdapter; further pages are loaded by the chain in
     * callFinished, not by this scroll callback.
     */
    private lateinit var onMaintenanceBottomReachListener: MaintenanceListFragment.OnMaintenanceBottomReachListener

    /**
     * Order matters: views are bound before setListener and setPieChartSettings use them, and the
     * first request goes out after that, so its callbacks find the views ready. The fleets
     * presenter is created here but first asked for data only after the last page or on refresh.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_maintenance_v2, container, false)

        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage)
        tvPercentage = view.findViewById(R.id.tvPercentage)
        pieChart = view.findViewById(R.id.pieChart)
        etSearch = view.findViewById(R.id.etSearch)
        sharedPref = SharedPrefManager(requireContext())
        swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(),R.color.colorPrimaryDark),
            ContextCompat.getColor(requireContext(),R.color.green_dashboard_moving),
            ContextCompat.getColor(requireContext(),R.color.orange_scorecard)
        )


        setListener()
        setPieChartSettings()
        presenter = MaintenancePresenter(this,requireContext())
        // Starts the page chain with page 1; token!! throws if no token is stored.
        presenter.getVehiclesMaintenance(sharedPref.token!!,page)
        presenterFleetsGrouping = FleetsGroupingPresenter(this,requireContext())
        return view
    }
    override fun onPause() {
        super.onPause()
        // Pending requests are disposed on pause, and isFragmentActive keeps callbacks that still
        // arrive from touching views or the activity. The refresh spinner turns while a request
        // is pending, so it tells onResume whether one was cancelled.
        isLoadingPaused = swipeRefresh.isRefreshing
        presenter.disposeThis()
        presenterFleetsGrouping.disposeThis()
        isFragmentActive = false;
    }
    override fun onResume() {
        super.onResume()
        isFragmentActive = true;
        // A load cancelled by onPause asks again for the page it was waiting for, or for the
        // fleets once every page had arrived.
        if (isLoadingPaused) {
            if (isDataAvailable) presenter.getVehiclesMaintenance(sharedPref.token!!, page)
            else presenterFleetsGrouping.getAllFleetsGrouping(sharedPref.token!!, true)
        }
    }
    /**
     * Called around requests; unless the load is a pagination one the pager is hidden while it
     * runs, and any old error text is cleared.
     */
    override fun showLoading() {
        if(!isDataFromPagination){
            viewPager.visibility = View.GONE
        }
        swipeRefresh.isRefreshing = true
        tvErrorMessage.visibility = View.GONE
    }

    override fun hideLoading() {
        if(!isDataFromPagination){
            viewPager.visibility = View.VISIBLE
        }
        swipeRefresh.isRefreshing = false
    }

    override fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>) {
        // A refresh's fleets can arrive before any load has built the pager and its pages.
        if (!::interfaceUpcoming.isInitialized) return
        interfaceUpcoming.setNewDataFleets(model)
        interfaceCompleted.setNewDataFleets(model)
    }

    /**
     * Marks the end of paging, so callFinished calls after this take the final branch instead of
     * asking for another page.
     */
    override fun setDataIsNotAvailable() {
        isDataAvailable = false
        swipeRefresh.isRefreshing = false
    }

    /**
     * Handles one page. A successful model is split three ways and appended; the model's status
     * must be non-null, and when it is true data and data.total must be set, or !! throws.
     */
    override fun callFinished(maintenanceModel: MaintenanceModel) {
        isItTimeToChooseSpinner = false

        if(maintenanceModel.status!!){
            totalData = maintenanceModel.data?.total!!
            dataUpcoming.addAll(filterDataByType(maintenanceModel,Constant.MaintenanceTabType.UPCOMING))
            dataCompleted.addAll(filterDataByType(maintenanceModel,Constant.MaintenanceTabType.COMPLETED))
            dataAll.addAll(filterDataByType(maintenanceModel,Constant.MaintenanceTabType.ALL))
        }
        // While more pages are expected, progress is shown and the next request is chained here,
        // so pages arrive one after another rather than in parallel.
        if(isDataAvailable){
            // Counts upcoming plus completed against totalData: 40 upcoming and 60 completed out
            // of 250 give 40%. Items with other statuses are not counted, and a totalData of 0
            // makes the float division give NaN or infinity rather than throw.
            val percentage :Float = ((dataUpcoming.size + dataCompleted.size).toFloat() / totalData) * 100
            val completePercentage = percentage.toInt().toString() + "%"

            android.util.Log.d("BAS","Persentase download data maintenance " + completePercentage)
            // Pre-increment, so page already names the page being waited for, which onResume
            // requests again after a pause.
            presenter.getVehiclesMaintenance(sharedPref.token!!,++page)


            tvPercentage.text = completePercentage
        }else{
            // All pages are in: the percentage is hidden and the chart is drawn from the count of
            // each status in dataAll.
            tvPercentage.visibility = View.GONE
            setPieChart(
                filterDataPieChart(dataAll,ASSIGNED),
                filterDataPieChart(dataAll,OVERDUE),
                filterDataPieChart(dataAll,PLANNED),
                filterDataPieChart(dataAll,URGENT),
                filterDataPieChart(dataAll,DONE),
                filterDataPieChart(dataAll,CANCELED),
                filterDataPieChart(dataAll,DUESOON)
            )
            // vehicleModel is built as brand plus series for list rows and search; a null vehicle
            // or field puts the text null into it, since concatenating a null String gives "null".
            for(i in 0 until dataUpcoming.size){
                dataUpcoming[i].vehicleModel = dataUpcoming[i].vehicle?.brand + " " + dataUpcoming[i].vehicle?.series
            }
            for(i in 0 until dataCompleted.size){
                dataCompleted[i].vehicleModel = dataCompleted[i].vehicle?.brand + " " + dataCompleted[i].vehicle?.series
            }
            // The pager is built only while the fragment is active, and fleets are requested after
            // it so that pages exist to receive them.
            if (isFragmentActive){
                totalBadgeUpcoming = dataUpcoming.size
                totalUpcoming = dataUpcoming.size
                totalComplete = dataCompleted.size

                // Runs on every final page set, including after each refresh.
                setViewPager()
                presenterFleetsGrouping.getAllFleetsGrouping(sharedPref.token!!)
            }else{
                // Reached when the last page arrives while paused; the server message goes only to
                // the log.
                android.util.Log.e("Maintenance","message : " + maintenanceModel.message)
                if(isFragmentActive){
                    tvErrorMessage.visibility = View.VISIBLE
                    tvErrorMessage.text = maintenanceModel.message
                }
            }
        }
    }

    /**
     * Users see a fixed message; the detail goes only to the log.
     */
    override fun showError(msg : String) {
        android.util.Log.e("Maintenance",msg)
        if (isFragmentActive){
            swipeRefresh.isRefreshing = false
            tvErrorMessage.visibility = View.VISIBLE
            tvErrorMessage.text = "Error Happen"
        }
    }

    /**
     * A fleets failure is only logged, and the lists keep whatever fleets they had.
     */
    override fun showErrorDashboardFleetsGrouping(msg: String) {
        android.util.Log.e("Maintenance","fleets : " +msg)
    }

    /**
     * Relogin needs the activity, so it is started only while the fragment is active.
     */
    override fun onTokenUnauthorized() {
        if(isFragmentActive){
            UtilsManager.doRelogin(requireActivity())
        }
    }
    private fun setListener(){

        onMaintenanceBottomReachListener =
            object : MaintenanceListFragment.OnMaintenanceBottomReachListener{
            override fun onScrollReachBottom(page: Int, pageType: Int) {

            }

        }
        // Refresh restarts the whole chain: the flag, page and lists are reset first because
        // callFinished appends to the lists and reads page, then page 1 and the fleets are
        // requested together.
        swipeRefresh.setOnRefreshListener {
            isDataAvailable = true
            tvErrorMessage.visibility = View.GONE

            page = 1
            dataUpcoming.clear()
            dataCompleted.clear()
            dataAll.clear()
            presenter.getVehiclesMaintenance(sharedPref.token!!,page)
            presenterFleetsGrouping.getAllFleetsGrouping(sharedPref.token!!,true)
        }


        // Filters the list of the selected tab after each edit. It uses interfaceUpcoming,
        // interfaceCompleted and badgeText1, which are set only once the pager and its tabs have
        // been built.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example "  B 1234 " becomes "b 1234".
                val searchText = s.toString().lowercase(java.util.Locale.getDefault()).trim()
                if (searchText != searchTextLastChanged) {
                    val filteredList = ArrayList<Data_Vehicle_Maintenance>()
                    // Upcoming matches model, plate, status and remaining km as substrings, so the
                    // query 150 matches a remaining km of 1500; its badge shows the number of
                    // matches, or the full count for an empty query.
                    if (currentTab == UPCOMING) { // Upcoming tab
                        if (searchText == "") {
                            interfaceUpcoming.setNewData(dataUpcoming)
                            badgeText1.text = dataUpcoming.size.toString()
                        } else {
                            for (upcoming in dataUpcoming) {
                                val vehicleModel = upcoming.vehicleModel
                                val platNumber = upcoming.vehicle?.platNumber ?: ""
                                val status = upcoming.status ?: ""
                                val kms  = upcoming.remainingKm?.toString() ?:""
                                if (vehicleModel.lowercase(java.util.Locale.getDefault()).contains(searchText)
                                    || platNumber.lowercase(java.util.Locale.getDefault())
                                        .contains(searchText)
                                    || status.lowercase(java.util.Locale.getDefault()).contains(searchText)
                                    || kms.lowercase(java.util.Locale.getDefault()).contains(searchText)
                                ) {
                                    filteredList.add(upcoming)
                                }
                            }
                            interfaceUpcoming.setNewData(filteredList)
                            badgeText1.text = filteredList.size.toString()
                        }
                    } else if (currentTab == COMPLETED) { // Done Tab
                        // Done matches model, plate and remaining km but not status, and its badge
                        // keeps the count set in setTabLayout.
                        if (searchText == "") {
                            interfaceCompleted.setNewData(dataCompleted)

                        } else {
                            for (done in dataCompleted) {
                                val vehicleModel = done.vehicleModel
                                val platNumber = done.vehicle?.platNumber ?: ""
                                val kms  = done.remainingKm?.toString() ?:""
                                if (vehicleModel.lowercase(java.util.Locale.getDefault()).contains(searchText)
                                    || platNumber.lowercase(java.util.Locale.getDefault())
                                        .contains(searchText)
                                    || kms.lowercase(java.util.Locale.getDefault()).contains(searchText)
                                ) {
                                    filteredList.add(done)
                                }
                            }
                            interfaceCompleted.setNewData(filteredList)
                        }
                    }
                }
                // Stored after every edit, so switching tabs alone does not run the filter on the
                // newly shown list.
                searchTextLastChanged = searchText
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Builds a two-page pager each time the final page set arrives; the new adapter's getItem
     * creates the pages, which sets interfaceUpcoming and interfaceCompleted again.
     */
    private fun setViewPager(){
        tabLayout.removeAllTabs()

        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        val adapter = PagerAdapter(childFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // With two pages a limit of 2 keeps both alive, so the done page exists for search and
        // fleets before it is shown.
        viewPager.offscreenPageLimit = 2
        setTabLayout()
    }
    private fun setTabLayout(){

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // set after it.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)

        val tab1 = tabLayout.getTabAt(0)
        val tab2 = tabLayout.getTabAt(1)

        val tabTitle1 = tab1?.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val tabTitle2 = tab2?.customView!!.findViewById<TextView>(R.id.tvTitleTab)

         // Kept as a field so the search watcher can update the upcoming badge; the done badge
         // stays local.
         badgeText1 = tab1.customView!!.findViewById(R.id.tvBadgeText)
        val badgeText2 = tab2.customView!!.findViewById<TextView>(R.id.tvBadgeText)


        tabTitle1.text = this.resources.getString(R.string.upcoming)
        tabTitle2.text = this.resources.getString(R.string.done)

        badgeText1.text = dataUpcoming.size.toString()
        badgeText2.text = dataCompleted.size.toString()


        badgeText1.background = ContextCompat.getDrawable(requireContext(), R.drawable.ellipse_red_maintenance)
        badgeText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))


        // Keeps currentTab in step with the selected tab for the search watcher.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTab = tab.position
                viewPager.currentItem = tab.position

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {


            }
        })
    }


    /**
     * Counts items whose lowercased status equals filterType, skipping null statuses. Example:
     * Overdue, overdue and null counted for OVERDUE give 2.
     */
    private fun filterDataPieChart(maintenanceData: List<Data_Vehicle_Maintenance>, filterType : String): Int {
        var count = 0
        for (data in maintenanceData) {
            data.status?.let { status ->
                when (status.lowercase(Locale.getDefault())) {
                    filterType -> ++count
                }
            }
        }
        android.util.Log.i("totalDataChart", filterType + ": " + count)
        return count
    }


    /**
     * Serves the list pages; positions past 1 fall back to an upcoming page, and getCount returns
     * the tab count passed in, 2 from setViewPager. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets
     * only the shown page reach the resumed state.
     */
    inner class PagerAdapter(fm: FragmentManager, internal var mNumOfTabs: Int) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {

            when (position) {
                0 -> {
                    // The page gets the upcoming list, its type and totalData, and becomes the
                    // target of later search and fleets updates.
                    val fragmentInterface =  MaintenanceListFragment.newInstance(dataUpcoming,UPCOMING,totalData)
                    fragmentInterface.setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener)
                    interfaceUpcoming = fragmentInterface
                    return fragmentInterface
                }
                1 -> {
                    val fragmentInterface =  MaintenanceListFragment.newInstance(dataCompleted,COMPLETED,totalData)
                    fragmentInterface.setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener)
                    interfaceCompleted = fragmentInterface
                    return fragmentInterface
                }
                2 -> {
                    val fragmentInterface =  MaintenanceListFragment.newInstance(dataUpcoming,UPCOMING,totalData)
                    fragmentInterface.setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener)
                    interfaceUpcoming = fragmentInterface
                    return fragmentInterface
                }
                else -> {
                    val fragmentInterface =   MaintenanceListFragment.newInstance(dataUpcoming,UPCOMING,totalData)
                    fragmentInterface.setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener)
                    interfaceUpcoming = fragmentInterface
                    return fragmentInterface
                }
            }
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }
    }

    /**
     * Upcoming takes planned, overdue, urgent, duesoon and assigned, and completed takes done and
     * canceled. Any other status, null included, shows up only in the ALL result.
     */
    private fun filterDataByType(maintenanceModel: MaintenanceModel, tabType: Constant.MaintenanceTabType):ArrayList<Data_Vehicle_Maintenance>{
        val data = arrayListOf<Data_Vehicle_Maintenance>()
        val filter = arrayListOf<String>()

        when (tabType){
            Constant.MaintenanceTabType.UPCOMING -> {
                // The !! on data and data.data throws if either is null; callFinished calls this
                // only for a model whose status is true.
                maintenanceModel.data!!.data!!.forEach(){
                    if(it.status?.lowercase(Locale.getDefault())=="planned" ||
                        it.status?.lowercase(Locale.getDefault())=="overdue" ||
                        it.status?.lowercase(Locale.getDefault())=="urgent" ||
                        it.status?.lowercase(Locale.getDefault())=="duesoon" ||
                        it.status?.lowercase(Locale.getDefault())=="assigned"){
                        filter.add(it.status!!)
                        data.add(it)
                    }
                }
            }
            Constant.MaintenanceTabType.COMPLETED -> {
                maintenanceModel.data!!.data!!.forEach(){
                    if(it.status?.lowercase(Locale.getDefault())=="done" ||
                        it.status?.lowercase(Locale.getDefault())=="canceled"){
                        filter.add(it.status.toString())
                        data.add(it)
                    }
                }
            } else ->{
                // ALL keeps every item in server order, whatever its status.
                maintenanceModel.data!!.data!!.forEach(){
                    filter.add(it.status.toString())
                    data.add(it)
                }
            }
        }


        return data
    }
    /**
     * One-time chart setup from onCreateView; setPieChart supplies the data later.
     */
    private fun setPieChartSettings(){
        // In percent mode the chart turns each slice value into its share of the total itself.
        pieChart.setUsePercentValues(true)
        pieChart.getDescription().setEnabled(false)

        pieChart.setDragDecelerationFrictionCoef(0.95f)

        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)

        pieChart.holeRadius = 56f

        pieChart.setDrawCenterText(true)
        pieChart.rotationAngle = 0f

        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawSlicesUnderHole(false)
        pieChart.setDrawRoundedSlices(false)
        pieChart.legend.isEnabled = false

        // This later call decides, so entry labels are drawn.
        pieChart.setDrawEntryLabels(true)

        // Drawing goes through CustomPieChartRenderer, built from the chart's own animator and
        // viewport handler.
        val pieChartRenderer = CustomPieChartRenderer(
            pieChart,
            pieChart.animator,
            pieChart.viewPortHandler
        )
        pieChart.setRenderer(pieChartRenderer)
    }
    /**
     * Each non-zero count becomes one slice, and its color is added to colors in the same order,
     * so index i of colors paints entry i.
     */
    private fun setPieChart(
        assignedAmount : Int,
        overdueAmount : Int,
        plannedAmount : Int,
        urgentAmount : Int,
        doneAmount : Int,
        canceledAmount : Int,
        duesoonAmount : Int
    ) {
        pieChart.animateY(1400, Easing.EaseInOutQuad)
        val entries: ArrayList<PieEntry> = ArrayList()
        // Entries hold fractions of this sum: assigned 3, overdue 1 and the rest 0 give 0.75 and
        // 0.25. Every division is guarded by its count being above 0, so a sum of 0 is never used
        // as a divisor.
        var amountDataTruck = assignedAmount+overdueAmount+urgentAmount+plannedAmount+doneAmount+canceledAmount+duesoonAmount
        val colors: ArrayList<Int> = ArrayList()
        if(assignedAmount>0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.maintenance_assigned))
            entries.add(
                PieEntry(assignedAmount.toFloat()/amountDataTruck, "Assigned")
            )
        }
        if(overdueAmount>0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.maintenance_overdue))
            entries.add(
                PieEntry(overdueAmount.toFloat()/amountDataTruck, "Overdue")
            )
        }
        if(plannedAmount>0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.maintenance_planned))
            entries.add(
                PieEntry(plannedAmount.toFloat()/amountDataTruck, "Planned")
            )
        }
        if(urgentAmount>0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.maintenance_urgent))
            entries.add(
                PieEntry(urgentAmount.toFloat()/amountDataTruck, "Urgent")
            )
        }
        if(duesoonAmount>0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.maintenance_duesoon))
            entries.add(
                PieEntry(duesoonAmount.toFloat()/amountDataTruck, "Due Soon")
            )
        }
        if(doneAmount>0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.green_scorecard))
            entries.add(
                PieEntry(doneAmount.toFloat()/amountDataTruck, "Done")
            )
        }
        if(canceledAmount>0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.red_scorecard))
            entries.add(
                PieEntry(canceledAmount.toFloat()/amountDataTruck, "Canceled")
            )
        }

        // With every count at 0 a single No Data slice of value 1 fills the ring.
        if(entries.size==0){
            colors.add(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            entries.add(
                PieEntry(1f, "No Data")
            )
        }
        val dataSet = PieDataSet(entries, "Data Truck")
        dataSet.setDrawIcons(false)

        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        dataSet.colors = colors

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(pieChart))
        data.setDrawValues(false)
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.GRAY)
        pieChart.data = data
        // Redraws with the new data; the animateY call at the start plays over 1400 ms.
        pieChart.invalidate()
    }



}
