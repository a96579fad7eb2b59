/*
 * Loads vehicle maintenance records page by page through MaintenancePresenter and sorts each page
 * into upcoming, completed and all lists. Each finished page triggers the request for the next
 * one, and a percentage of records received is shown meanwhile. Once setDataIsNotAvailable ends
 * the loop, the next finished page leads to a status pie chart and two tab pages of
 * MaintenanceListFragment; fleet groupings are then fetched and pushed to both pages. Pausing
 * disposes pending requests and resuming re-requests the interrupted page. Swipe-to-refresh
 * restarts from page 1, and the search box filters the selected tab's list in memory.
 */
package id.hino.hinoconnect.view.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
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
import id.hino.hinoconnect.model.maintenance.Data_Vehicle_Maintenance
import id.hino.hinoconnect.model.maintenance.MaintenanceModel
import id.hino.hinoconnect.presenter.fleetsgrouping.FleetsGroupingInterface
import id.hino.hinoconnect.presenter.fleetsgrouping.FleetsGroupingPresenter
import id.hino.hinoconnect.presenter.maintenance.MaintenanceCommInterface
import id.hino.hinoconnect.presenter.maintenance.MaintenanceInterface
import id.hino.hinoconnect.presenter.maintenance.MaintenancePresenter
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.utils.CustomPieChartRenderer
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager

import java.util.Locale

/**
 * Acts as the view for both presenters. The three data lists grow across pages and are cleared
 * only by swipe-to-refresh. interfaceUpcoming, interfaceCompleted and badgeText1 are lateinit and
 * are set only after setViewPager has built the tabs and the adapter has created its pages.
 */
@Suppress("SameParameterValue")
class MaintenanceFragment : Fragment(), MaintenanceInterface,
    FleetsGroupingInterface {
    /**
     * True from onResume to onPause; while false, UI updates from late presenter callbacks and the
     * relogin are skipped.
     */
    private var isFragmentActive = false
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var tvErrorMessage: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var pieChart: PieChart
    private lateinit var tvPercentage: TextView
    private lateinit var etSearch: EditText
    private lateinit var presenter: MaintenancePresenter
    private lateinit var presenterFleetsGrouping: FleetsGroupingPresenter
    private lateinit var sharedPref: SharedPrefManager
    /**
     * While true, loading keeps the tab pager visible instead of hiding it behind the refresh
     * spinner.
     */
    private var isDataFromPagination = false
    private lateinit var onMaintenanceBottomReachListener: MaintenanceListFragment.OnMaintenanceBottomReachListener
    private lateinit var interfaceUpcoming: MaintenanceCommInterface
    private lateinit var interfaceCompleted: MaintenanceCommInterface
    private lateinit var badgeText1: TextView

    private var totalBadgeUpcoming = 0
    private var totalUpcoming = 0
    private var totalComplete = 0
    private var totalData = 0

    private var dataUpcoming = ArrayList<Data_Vehicle_Maintenance>()
    private var dataCompleted = ArrayList<Data_Vehicle_Maintenance>()
    private var dataAll = ArrayList<Data_Vehicle_Maintenance>()

    private var isItTimeToChooseSpinner = false
    private var isDataFleetsFromPagination = false
    private var searchTextLastChanged = ""
    private val UPCOMING = Constant.MaintenanceTabType.UPCOMING.type
    private val COMPLETED = Constant.MaintenanceTabType.COMPLETED.type
    private var currentTab = 0

    /**
     * Number of the pending or next page request. callFinished increments it before asking for the
     * next page, so onResume can re-request it unchanged.
     */
    private var page = 1
    private var pageTypePagination = UPCOMING

    /**
     * While true, every finished page triggers the next request. setDataIsNotAvailable clears it
     * to end the loop, and swipe-to-refresh sets it again.
     */
    private var isDataAvailable = true
    /**
     * Set in onPause when the page loop was still running, so onResume knows to request the page
     * again.
     */
    private var isPageLoadDisposed = false

    /**
     * Lowercase status values counted for the pie chart; filterDataPieChart compares each item's
     * lowercased status against them.
     */
    private val ASSIGNED = "assigned"
    private val OVERDUE = "overdue"
    private val PLANNED = "planned"
    private val URGENT = "urgent"
    private val DONE = "done"
    private val DUESOON = "duesoon"
    private val CANCELED = "canceled"

    /**
     * When loading from scratch, the pager is hidden and any earlier error text is cleared, so
     * only the spinner shows.
     */
    override fun showLoading() {
        if (!isDataFromPagination) {
            viewPager.visibility = View.GONE
        }
        swipeRefresh.isRefreshing = true
        tvErrorMessage.visibility = View.GONE
    }

    override fun hideLoading() {
        if (!isDataFromPagination) {
            viewPager.visibility = View.VISIBLE
        }
        swipeRefresh.isRefreshing = false
    }

    /**
     * Hands the same fleet list to both tab pages, so both interfaces must already have been set
     * by the adapter's getItem.
     */
    override fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>) {
        interfaceUpcoming.setNewDataFleets(model)
        interfaceCompleted.setNewDataFleets(model)
    }

    /**
     * Ends the pagination loop, so the next callFinished takes the chart and tab branch instead of
     * requesting another page.
     */
    override fun setDataIsNotAvailable() {
        isDataAvailable = false
        swipeRefresh.isRefreshing = false
    }

    /**
     * Runs for every loaded page. A page with a true status is appended to all three lists. Then
     * either the next page is requested or, once no more data is available, the accumulated lists
     * are turned into the chart and the tabs.
     */
    override fun callFinished(maintenanceModel: MaintenanceModel) {
        isItTimeToChooseSpinner = false

        // status and data.total are asserted non-null, so a page without them throws instead of
        // being skipped.
        if (maintenanceModel.status!!) {
            /* Data Upcoming */
            totalData = maintenanceModel.data?.total!!
            dataUpcoming.addAll(
                filterDataByType(
                    maintenanceModel,
                    Constant.MaintenanceTabType.UPCOMING
                )
            )

            /* Data Completed */
            dataCompleted.addAll(
                filterDataByType(
                    maintenanceModel, Constant.MaintenanceTabType.COMPLETED
                )
            )

            // ALL keeps every item, including statuses that belong to neither tab, so the pie
            // chart counts see the whole set.
            dataAll.addAll(filterDataByType(maintenanceModel, Constant.MaintenanceTabType.ALL))
        }

        if (isDataAvailable) {
            // Share of records received so far. With 30 upcoming and 10 completed items against a
            // totalData of 160, 40 / 160 * 100 gives 25. Items whose status is in neither tab are
            // not counted. A totalData of 0 gives infinity or NaN, which toInt turns into
            // Int.MAX_VALUE or 0.
            val hasilBagi = ((dataUpcoming.size + dataCompleted.size).toFloat() / totalData.toFloat()) * 100
            val hasilBagiInt = hasilBagi.toInt()
            val Persentase = "$hasilBagiInt%"

            Log.d("BAS", "Persentase download data maintenance $Persentase")

            // Incremented before the request so that page always names the pending page, which
            // onPause and onResume rely on.
            page++
            presenter.getVehiclesMaintenance(sharedPref.token!!, page)
            tvPercentage.text = Persentase

        } else {

            tvPercentage.visibility = View.GONE

            // Counts per status over every loaded item, not only over those sorted into the two
            // tabs.
            val totalAssigned = filterDataPieChart(dataAll, ASSIGNED)
            val totalOverdue = filterDataPieChart(dataAll, OVERDUE)
            val totalPlanned = filterDataPieChart(dataAll, PLANNED)
            val totalDuesoon = filterDataPieChart(dataAll, DUESOON)
            val totalUrgent = filterDataPieChart(dataAll, URGENT)
            val totalDone = filterDataPieChart(dataAll, DONE)
            val totalCanceled = filterDataPieChart(dataAll, CANCELED)

            setPieChart(
                totalAssigned,
                totalOverdue,
                totalPlanned,
                totalUrgent,
                totalDone,
                totalCanceled,
                totalDuesoon
            )

            // Builds the text the search box matches as the vehicle model. A null brand or series
            // is written into it as the text null.
            for (i in 0 until dataUpcoming.size) {
                val vehicleModel = dataUpcoming[i].vehicle?.brand + " " + dataUpcoming[i].vehicle?.series
                dataUpcoming[i].vehicleModel = vehicleModel
            }

            for (i in 0 until dataCompleted.size) {
                val vehicleModel = dataCompleted[i].vehicle?.brand + " " + dataCompleted[i].vehicle?.series
                dataCompleted[i].vehicleModel = vehicleModel
            }

            // The tabs are built and the fleets requested only while the fragment is resumed; the
            // totals are taken from the final lists here.
            if (isFragmentActive) {
                totalBadgeUpcoming = dataUpcoming.size
                totalUpcoming = dataUpcoming.size
                totalComplete = dataCompleted.size
                setViewPager()
                presenterFleetsGrouping.getAllFleetsGrouping(sharedPref.token!!)
            } else {

                Log.e("Maintenance", "message : ${maintenanceModel.message}")

                if (isFragmentActive) {
                    tvErrorMessage.visibility = View.VISIBLE
                    tvErrorMessage.text = maintenanceModel.message
                }
            }
        }
    }

    /**
     * The raw message goes only to the log; the user sees a fixed text.
     */
    override fun showError(msg: String) {
        Log.e("Maintenance", msg)

        if (isFragmentActive) {
            swipeRefresh.isRefreshing = false
            tvErrorMessage.visibility = View.VISIBLE
            tvErrorMessage.text = "Error Happen"
        }
    }

    override fun showErrorDashboardFleetsGrouping(msg: String) {
        Log.e("Maintenance", "fleets : $msg")
    }

    /**
     * The relogin needs the activity, so it runs only while the fragment is resumed.
     */
    override fun onTokenUnauthorized() {
        if (isFragmentActive) {
            UtilsManager.doRelogin(activity!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_maintenance_v2, container, false)

        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage)
        tvPercentage = view.findViewById(R.id.tvPercentage)
        pieChart = view.findViewById(R.id.pieChart)
        etSearch = view.findViewById(R.id.etSearch)

        // Needs an attached context. The stored token is read with !! for every request made by
        // this class.
        sharedPref = SharedPrefManager(context!!)
        val arrColor = intArrayOf(
            ContextCompat.getColor(context!!, R.color.colorPrimaryDark),
            ContextCompat.getColor(context!!, R.color.green_dashboard_moving),
            ContextCompat.getColor(context!!, R.color.orange_scorecard)
        )
        swipeRefresh.setColorSchemeColors(*arrColor)

        // Listeners are set before the presenter exists; the refresh listener uses the presenter
        // only when a refresh actually happens.
        setListener()
        setPieChartSettings()
        presenter = MaintenancePresenter(this)
        // Starts the page loop at page 1 as soon as the view is created. presenterFleetsGrouping
        // is created right after, before callFinished or onPause need it.
        presenter.getVehiclesMaintenance(sharedPref.token!!, page)

        presenterFleetsGrouping = FleetsGroupingPresenter(this)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Disposes the pending presenter work so results stop arriving while paused. A page load
        // still running is requested again on resume.
        isPageLoadDisposed = isDataAvailable
        presenter.disposeThis()
        presenterFleetsGrouping.disposeThis()
        isFragmentActive = false
    }

    override fun onResume() {
        super.onResume()
        isFragmentActive = true
        if (isPageLoadDisposed) {
            isPageLoadDisposed = false
            // page still holds the page whose request was disposed in onPause.
            presenter.getVehiclesMaintenance(sharedPref.token!!, page)
        }
    }

    private fun setListener() {

        // Passed to every tab page; its callback is empty.
        onMaintenanceBottomReachListener = object :
            MaintenanceListFragment.OnMaintenanceBottomReachListener {
            override fun onScrollReachBottom(page: Int, pageType: Int) {

            }

        }

        swipeRefresh.setOnRefreshListener {
            // Resets the pagination loop: page 1, empty lists, and isDataAvailable true so
            // callFinished keeps requesting pages again. A loop still running is disposed first,
            // so its pages cannot land in the new lists.
            presenter.disposeThis()
            isDataAvailable = true
            tvErrorMessage.visibility = View.GONE
            page = 1

            dataUpcoming.clear()
            dataCompleted.clear()
            dataAll.clear()
            presenter.getVehiclesMaintenance(sharedPref.token!!, page)
            // The fleets go to the tab pages, so they are asked for here only once the pages
            // exist; the first full load asks for them after building the pages.
            if (::interfaceCompleted.isInitialized) presenterFleetsGrouping.getAllFleetsGrouping(sharedPref.token!!, true)
        }
        // Filters only the currently selected tab, so switching tabs does not reapply the text to
        // the other tab's list.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The search is case-insensitive: both the text and each compared field are
                // lowercased with the default locale.
                val text = editable.toString().lowercase(Locale.getDefault()).trim()
                // Skips refiltering when the trimmed, lowercased text has not changed, e.g. when
                // only trailing spaces were added, and filters nothing until the tab pages exist.
                if (text != searchTextLastChanged && ::interfaceCompleted.isInitialized) {
                    val data = ArrayList<Data_Vehicle_Maintenance>()
                    // currentTab holds the position set by the tab listener and is compared with
                    // the UPCOMING and COMPLETED type values.
                    if (currentTab == UPCOMING) {
                        // An empty search restores the full upcoming list and its full count on
                        // the badge.
                        if (text == "") {
                            interfaceUpcoming.setNewData(dataUpcoming)
                            badgeText1.text = "${dataUpcoming.size}"
                        } else {
                            // An upcoming item matches when the text occurs in its model, plate
                            // number, status or remaining km; for example, 12 matches a
                            // remainingKm of 1200.
                            for (item in dataUpcoming) {
                                val vehicleNo =
                                    item.vehicle?.platNumber ?: ""
                                val vehicleStatus = item.status ?: ""
                                val vehicleRemKm = item.remainingKm?.toString() ?: ""
                                val vehicleModel = item.vehicleModel

                                if (vehicleModel.lowercase(Locale.getDefault()).contains(text) ||
                                    vehicleNo.lowercase(Locale.getDefault()).contains(text) ||
                                    vehicleStatus.lowercase(Locale.getDefault()).contains(text) ||
                                    vehicleRemKm.lowercase(Locale.getDefault()).contains(text)
                                ) {
                                    data.add(item)
                                } else {
                                    continue
                                }
                            }
                            // The badge then shows the number of matching items, not the total.
                            interfaceUpcoming.setNewData(data)
                            badgeText1.text = "${data.size}"
                        }
                    } else if (currentTab == COMPLETED) {
                        // Only the upcoming badge follows the search; the completed badge keeps
                        // the count set in setTabLayout.
                        if (text == "") {
                            interfaceCompleted.setNewData(dataCompleted)
                        } else {
                            // Completed items are matched on model, plate number and remaining km,
                            // but not on status.
                            for (item in dataCompleted) {
                                val vehicleNo =
                                    item.vehicle?.platNumber ?: ""
                                val vehicleRemKm = item.remainingKm?.toString() ?: ""
                                val vehicleModel = item.vehicleModel

                                if (vehicleModel.lowercase(Locale.getDefault()).contains(text) ||
                                    vehicleNo.lowercase(Locale.getDefault()).contains(text) ||
                                    vehicleRemKm.lowercase(Locale.getDefault()).contains(text)
                                ) {
                                    data.add(item)
                                } else {
                                    continue
                                }
                            }
                            interfaceCompleted.setNewData(data)
                        }
                    }
                }
                // Stored on every change, including changes that were skipped above.
                searchTextLastChanged = text
            }
        })
    }

    /**
     * Builds the two tab pages from the fully loaded lists. A new adapter creates fresh
     * MaintenanceListFragment instances, which replace interfaceUpcoming and interfaceCompleted.
     */
    private fun setViewPager() {
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        val adapter = PagerAdapter(childFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )
        // A limit of 2 keeps both pages created while either one is shown.
        viewPager.offscreenPageLimit = 2
        setTabLayout()
    }

    /**
     * Gives both tabs the item_tab view with a title and a count badge. badgeText1 is kept in a
     * field so the search can update the upcoming count, and only that badge gets the red
     * background. The selection listener records currentTab for the search and moves the pager to
     * the chosen page.
     */
    @SuppressLint("SetTextI18n")
    private fun setTabLayout() {
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after this call.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)

        val tab0 = tabLayout.getTabAt(0)
        val tab1 = tabLayout.getTabAt(1)

        val txtTab0 = tab0!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val txtTab1 = tab1!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)

        badgeText1 = tab0.customView!!.findViewById<TextView>(R.id.tvBadgeText)
        val badgeText2 = tab1.customView!!.findViewById<TextView>(R.id.tvBadgeText)

        txtTab0.text = resources.getString(R.string.upcoming)
        txtTab1.text = resources.getString(R.string.done)

        badgeText1.text = "${dataUpcoming.size}"
        badgeText2.text = "${dataCompleted.size}"

        badgeText1.background =
            ContextCompat.getDrawable(context!!, R.drawable.ellipse_red_maintenance)
        badgeText1.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        val tabSelectedListener: TabLayout.OnTabSelectedListener =
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    currentTab = tab.position
                    viewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Counts items whose lowercased status equals filterType. For statuses Done, DONE and Planned,
     * a filterType of done gives 2. Items with a null status are never counted.
     */
    private fun filterDataPieChart(
        maintenanceData: List<Data_Vehicle_Maintenance>,
        filterType: String
    ): Int {
        var count = 0
        for (item in maintenanceData) {
            if (item.status != null && item.status.toLowerCase() == filterType) {
                count++
            }
        }

        Log.i("totalDataChart", "$filterType: $count")

        return count
    }

    /**
     * Splits one page by status. UPCOMING and COMPLETED throw on a null item and leave out an item
     * with a null status, while ALL keeps every item as it is.
     */
    private fun filterDataByType(
        maintenanceModel: MaintenanceModel,
        tabType: Constant.MaintenanceTabType
    ): ArrayList<Data_Vehicle_Maintenance> {

        val filteredData = arrayListOf<Data_Vehicle_Maintenance>()

        val statusArray = ArrayList<String>()
        when (tabType) {
            // Five statuses count as upcoming and two as completed; an item whose status is in
            // neither group ends up only in the ALL list.
            Constant.MaintenanceTabType.UPCOMING -> {
                for (item in maintenanceModel.data!!.data!!) {
                    val itemStatus = item!!.status?.lowercase(Locale.getDefault())
                    if (itemStatus == "planned"
                        || itemStatus == "overdue"
                        || itemStatus == "urgent"
                        || itemStatus == "duesoon"
                        || itemStatus == "assigned"
                    ) {
                        statusArray.add(item.status!!)
                        filteredData.add(item)
                    }
                }
            }

            Constant.MaintenanceTabType.COMPLETED -> {
                for (item in maintenanceModel.data!!.data!!) {
                    val itemStatus = item!!.status?.lowercase(Locale.getDefault())
                    if (itemStatus == "done"
                        || itemStatus == "canceled"
                    ) {
                        statusArray.add("${item.status}")
                        filteredData.add(item)
                    }
                }
            }

            else -> {
                for (item in maintenanceModel.data!!.data!!) {
                    statusArray.add("${item!!.status}")
                    filteredData.add(item)
                }
            }
        }

        return filteredData
    }

    /**
     * Slices are shown as percentages, with a white centre hole of radius 56 and no legend;
     * drawing is handed to CustomPieChartRenderer.
     */
    private fun setPieChartSettings() {
        pieChart.setUsePercentValues(true)

        pieChart.description.isEnabled = false
        pieChart.dragDecelerationFrictionCoef = 0.95f

        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)
        pieChart.setHoleRadius(56f)
        pieChart.setDrawCenterText(true)

        pieChart.rotationAngle = 0f
        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = true

        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawSlicesUnderHole(false)
        pieChart.setDrawRoundedSlices(false)
        pieChart.legend.isEnabled = false
        // This later call turns entry labels back on, overriding the false set a few lines above.
        pieChart.setDrawEntryLabels(true)

        pieChart.setRenderer(
            CustomPieChartRenderer(
                pieChart,
                pieChart.animator,
                pieChart.viewPortHandler
            )
        )
    }

    /**
     * Gives each status with a positive count one slice, whose value is its fraction of the total:
     * 3 assigned, 1 overdue and 4 done out of 8 give 0.375, 0.125 and 0.5. Colors are added in the
     * same order as the entries because the data set pairs them by index. A slice exists only for
     * a count above 0, so total is never 0 when it is used as a divisor.
     */
    @SuppressLint("SetTextI18n")
    private fun setPieChart(
        totalAssigned: Int,
        totalOverdue: Int,
        totalPlanned: Int,
        totalUrgent: Int,
        totalDone: Int,
        totalCanceled: Int,
        totalDuesoon: Int
    ) {
        pieChart.animateY(1400, Easing.EaseInOutQuad)

        val entry = ArrayList<PieEntry>()
        val total = totalAssigned + totalOverdue + totalUrgent + totalPlanned + totalDone + totalCanceled + totalDuesoon

        val colors = ArrayList<Int>()
        if (totalAssigned > 0) {
            val assignedColor = ContextCompat.getColor(context!!, R.color.maintenance_assigned)
            entry.add(PieEntry((totalAssigned.toFloat() / total), "Assigned"))
            colors.add(assignedColor)
        }

        if (totalOverdue > 0) {
            val overdueColor = ContextCompat.getColor(context!!, R.color.maintenance_overdue)
            entry.add(PieEntry((totalOverdue.toFloat() / total), "Overdue"))
            colors.add(overdueColor)
        }

        if (totalPlanned > 0) {
            val plannedColor = ContextCompat.getColor(context!!, R.color.maintenance_planned)
            entry.add(PieEntry((totalPlanned.toFloat() / total), "Planned"))
            colors.add(plannedColor)
        }

        if (totalUrgent > 0) {
            val urgentColor = ContextCompat.getColor(context!!, R.color.maintenance_urgent)
            entry.add(PieEntry((totalUrgent.toFloat() / total), "Urgent"))
            colors.add(urgentColor)
        }

        if (totalDuesoon > 0) {
            val duesoonColor = ContextCompat.getColor(context!!, R.color.maintenance_duesoon)
            entry.add(PieEntry((totalDuesoon.toFloat() / total), "Due Soon"))
            colors.add(duesoonColor)
        }

        if (totalDone > 0) {
            val doneColor = ContextCompat.getColor(context!!, R.color.green_scorecard)
            entry.add(PieEntry((totalDone.toFloat() / total), "Done"))
            colors.add(doneColor)
        }

        if (totalCanceled > 0) {
            val inactiveColor = ContextCompat.getColor(context!!, R.color.red_scorecard)
            entry.add(PieEntry((totalCanceled.toFloat() / total), "Canceled"))
            colors.add(inactiveColor)
        }

        if (entry.size == 0) {
            // Jika total 0, maka chart akan kosong,
            // untuk itu kasi bar kosong dengan ukuran 100%

            val color = ContextCompat.getColor(context!!, R.color.colorPrimaryDark)
            entry.add(PieEntry(1f, "No Data"))
            colors.add(color)
        }

        val dataSet = PieDataSet(entry, "Data Truck")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        dataSet.colors = colors

        val pieData = PieData(dataSet)
        // Values are formatted as percentages, but setDrawValues(false) keeps them from being
        // drawn.
        pieData.setValueFormatter(PercentFormatter(pieChart))
        pieData.setDrawValues(false)
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.GRAY)
        pieChart.data = pieData

        pieChart.invalidate()
    }

    /**
     * Creates the two tab pages: page 0 is upcoming, page 1 is completed, and any other position
     * falls back to an upcoming page. Each getItem call stores the new page as the interface the
     * search and fleet callbacks talk to, so a page created later replaces the earlier reference.
     */
    inner class PagerAdapter(
        fragmentManager: FragmentManager,
        internal var mNumOfTabs: Int
    ) :
        FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            when (position) {

                0 -> {
                    // The page receives the upcoming list together with totalData, the total
                    // reported by the last loaded page.
                    val tabFragment = MaintenanceListFragment.newInstance(dataUpcoming, UPCOMING, totalData)
                    tabFragment.setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener)
                    interfaceUpcoming = tabFragment
                    return tabFragment
                }
                1 -> {
                    val tabFragment = MaintenanceListFragment.newInstance(dataCompleted, COMPLETED, totalData)
                    tabFragment.setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener)
                    interfaceCompleted = tabFragment
                    return tabFragment
                }
                else -> {
                    val tabFragment = MaintenanceListFragment.newInstance(dataUpcoming, UPCOMING, totalData)
                    tabFragment.setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener)
                    interfaceUpcoming = tabFragment
                    return tabFragment
                }
            }
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }
    }
}
