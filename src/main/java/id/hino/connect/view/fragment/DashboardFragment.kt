/*
 * Shows a fleet dashboard. On each resume it pulls the vehicle list from DashboardPresenter page
 * by page, showing a percentage while pages arrive. It then splits the merged list by status into
 * four tabbed DashboardListFragment pages (all, moving, on, off/pending), with count badges and a
 * pie chart of the three status groups. The fragment is the callback target of three presenters;
 * many callbacks check isFragmentActive, which onResume sets and onPause clears after disposing
 * the presenters. After the vehicle list is shown, fleet groupings are fetched and pushed to every
 * tab, a search box filters all four tabs at once, and the notification icon shows the unread
 * alarm count.
 */
package id.hino.connect.view.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.material.tabs.TabLayout

import id.hino.connect.R
import id.hino.connect.model.dashboard.DashboardModel
import id.hino.connect.model.dashboard.DataVehicleDashboard
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.connect.model.notificationV2.NotificationModelV2
import id.hino.connect.presenter.dashboard.DashboardCommInterface
import id.hino.connect.presenter.dashboard.DashboardInterface
import id.hino.connect.presenter.dashboard.DashboardPresenter
import id.hino.connect.presenter.fleetsgrouping.FleetsGroupingInterface
import id.hino.connect.presenter.fleetsgrouping.FleetsGroupingPresenter
import id.hino.connect.presenter.notification.NotificationInterface
import id.hino.connect.presenter.notification.NotificationPresenter
import id.hino.connect.utils.Constant
import id.hino.connect.utils.CustomPieChartRenderer
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.activity.NotificationActivity

import java.util.Locale

/**
 * Implements the dashboard, fleet-grouping and notification callbacks itself, so the presenters
 * built in onCreateView report straight back into these methods. The four interfaceFragment fields
 * are assigned only when the pager's getItem builds each tab, yet setDataToUi, the search watcher
 * and the fleets callback all call those four interfaces.
 */
class DashboardFragment : Fragment(), DashboardInterface, FleetsGroupingInterface, NotificationInterface {
    /**
     * Kept from onAttach and used as the Intent context when the notification icon opens
     * NotificationActivity.
     */
    private lateinit var myContext: Context
    /**
     * Rows gathered across all page replies; it is cleared when the first page of a load arrives
     * and handed to mergeDataAndSetToUI once the loop ends.
     */
    private lateinit var dataVehicleList: ArrayList<DataVehicleDashboard>

    /**
     * Per-tab lists rebuilt by setDataToUi from the merged rows; the search watcher filters these
     * and restores them when the query is cleared, and the pager seeds new tabs from them.
     */
    private lateinit var dataAll: ArrayList<DataVehicleDashboard>
    private lateinit var dataMoving: ArrayList<DataVehicleDashboard>
    private lateinit var dataOn: ArrayList<DataVehicleDashboard>
    private lateinit var dataOff: ArrayList<DataVehicleDashboard>

    private lateinit var interfaceFragmentAll: DashboardCommInterface
    private lateinit var fragmentAll: DashboardListFragment

    private lateinit var interfaceFragmentMoving: DashboardCommInterface
    private lateinit var fragmentMoving: DashboardListFragment

    private lateinit var interfaceFragmentOn: DashboardCommInterface
    private lateinit var fragmentOn: DashboardListFragment

    private lateinit var interfaceFragmentOff: DashboardCommInterface
    private lateinit var fragmentOff: DashboardListFragment

    /**
     * A single listener object built in setListener and given to every tab fragment in getItem, so
     * the callbacks from all four children land in this fragment's fields.
     */
    private lateinit var onDashboardListListener: DashboardListFragment.OnDashboardListListener

    /**
     * Receiver for row taps, supplied by the host; it stays null until setOnDashboardParentClicked
     * is called, and taps are dropped while it is null.
     */
    private var onDashboardParentClicked: OnDashboardParentClicked? = null

    private lateinit var tabLayout: TabLayout

    private lateinit var rellayNotification: RelativeLayout
    private lateinit var tvTotalNotif: TextView
    private lateinit var progressBar: ProgressBar

    private lateinit var viewPager: ViewPager

    private lateinit var swipeRefresh: SwipeRefreshLayout

    private lateinit var sharedPrefModel: SharedPrefManager

    /**
     * Set by the first setViewPager call; once it is true, a reload pushes new lists into the
     * existing tabs instead of building the pager again.
     */
    private var isViewPagerSet = false
    /**
     * True between onResume and onPause. It guards UI updates and the request for the next page,
     * so replies that arrive after disposeAll neither touch the view nor keep paging.
     */
    private var isFragmentActive = false

    private lateinit var pieChart: PieChart

    private lateinit var presenter: DashboardPresenter
    private lateinit var presenterFleetsGrouping: FleetsGroupingPresenter
    private lateinit var presenterNotif: NotificationPresenter
    private lateinit var etSearch: EditText
    /**
     * The last query the search watcher applied; new text is compared against it so that an
     * unchanged query does not refilter.
     */
    private var searchTextLastChanged: String = ""

    /**
     * Holds the most recent page reply. mergeDataAndSetToUI swaps its vehicle list for the
     * accumulated rows, so the status and total used afterwards come from the last page received.
     */
    private lateinit var modelDashboard: DashboardModel

    private lateinit var tvErrorMessage: TextView
    private lateinit var tvPercentage: TextView
    private var pages: Int = 1
    private var pageTypePagination = Constant.DashboardType.ALL.type

    private lateinit var badgeText1: TextView
    private lateinit var badgeText2: TextView
    private lateinit var badgeText3: TextView
    private lateinit var badgeText4: TextView

    private var isDataFromPagination = false
    private var isDataFleetsFromPagination = false
    /**
     * Becomes true on the first successful setDataToUi. The search watcher ignores typing until
     * then, because the tab lists and interfaces are not yet assigned.
     */
    private var isDataLoaded = false

    /**
     * Raised when fewer than 100 rows remain, just before the last page is requested. hideLoading
     * then hides the percentage only after that final reply rather than between pages.
     */
    private var isLoadingAllDataDashboardDone = false

    private var isNotifNotClicked = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)

        rellayNotification = view.findViewById(R.id.rellayNotification)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage)
        tvTotalNotif = view.findViewById(R.id.tvTotalNotif)
        progressBar = view.findViewById(R.id.progressBar)
        pieChart = view.findViewById(R.id.pieChart)
        etSearch = view.findViewById(R.id.etSearch)
        tvPercentage = view.findViewById(R.id.tvPercentage)

        // Spinner colours for the pull-to-refresh indicator, cycled in this order.
        val listColor = intArrayOf(
            ContextCompat.getColor(context!!, R.color.colorPrimaryDark),
            ContextCompat.getColor(context!!, R.color.green_dashboard_moving),
            ContextCompat.getColor(context!!, R.color.orange_scorecard)
        )

        swipeRefresh.setColorSchemeColors(*listColor)

        sharedPrefModel = SharedPrefManager(context!!)

        setPieChartSettings()

        setListener()

        // The fragment passes itself as the callback for all three presenters, so their replies
        // arrive in the override methods below.
        presenter = DashboardPresenter(this, requireContext())
        presenterFleetsGrouping = FleetsGroupingPresenter(this, requireContext())
        presenterNotif = NotificationPresenter(this, requireContext())

        // Only the first notification page is requested, once per view creation; the vehicle list
        // is loaded separately from onResume.
        presenterNotif.getNotification(sharedPrefModel.token!!, 1)

        return view
    }

    /**
     * Stops all presenter work and marks the fragment inactive, which halts the page loop;
     * onResume later starts again from page one.
     */
    override fun onPause() {
        super.onPause()
        disposeAll()
    }

    /**
     * Every resume refetches the vehicle list from page one, replacing whatever was shown.
     */
    override fun onResume() {
        super.onResume()
        isFragmentActive = true

        isNotifNotClicked = true

        reloadData()
    }

    /**
     * Swaps the unread count for a spinner while the notification request runs; hideNotifLoading
     * swaps them back.
     */
    override fun showNotifLoading() {
        progressBar.visibility = View.VISIBLE
        tvTotalNotif.visibility = View.GONE
    }

    override fun hideNotifLoading() {
        progressBar.visibility = View.GONE
        tvTotalNotif.visibility = View.VISIBLE
    }

    /**
     * Called from onPause. Because isFragmentActive is cleared here, callbacks that arrive
     * afterwards see the fragment as inactive and skip their guarded UI work.
     */
    private fun disposeAll() {
        presenter.disposeThis()
        presenterNotif.disposeThis()

        presenterFleetsGrouping.disposeThis()
        swipeRefresh.isRefreshing = false

        isFragmentActive = false
    }

    /**
     * Shows the unread alarm count from the first notification entry's summary. A count of 1 to 99
     * is shown as the number, anything above 99 as "99+", and anything else hides the count. For
     * example, 7 shows "7", 150 shows "99+" and 0 hides the badge. Nothing changes when the total
     * is missing or the fragment is inactive.
     */
    override fun callNotifFinished(model: NotificationModelV2) {
        if (model.data?.total != null) {
            if (isFragmentActive) {
                if (model.data.dataNotif!![0].summary?.totalUnreadAlarms!! in 1..99) {
                    tvTotalNotif.text = model.data.dataNotif[0].summary?.totalUnreadAlarms!!.toString()

                } else if (model.data.dataNotif[0].summary?.totalUnreadAlarms!! > 99) {
                    tvTotalNotif.text = "99+"
                } else {
                    tvTotalNotif.visibility = View.GONE
                }
            }
        }
    }

    override fun showNotifError(msg: String) {
        Log.e("Dashboard", msg)
    }

    /**
     * Outside pagination, the tab pager is hidden while a page loads, the refresh spinner runs and
     * the percentage label is shown.
     */
    override fun showLoading() {
        if (!isDataFromPagination) {
            viewPager.visibility = View.GONE
        }
        swipeRefresh.isRefreshing = true
        tvErrorMessage.visibility = View.GONE
        tvPercentage.visibility = View.VISIBLE
    }

    /**
     * Leaves the percentage label visible between page requests; it is hidden only once
     * isLoadingAllDataDashboardDone marks the final page as requested.
     */
    override fun hideLoading() {
        if (!isDataFromPagination) {
            viewPager.visibility = View.VISIBLE
        }
        swipeRefresh.isRefreshing = false
        if (isLoadingAllDataDashboardDone) {
            tvPercentage.visibility = View.GONE
        }
    }

    /**
     * Result of the fleet-grouping request made at the end of setDataToUi; the same list goes to
     * all four tabs, so all four tab interfaces must already have been assigned by the pager.
     */
    override fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>) {
        interfaceFragmentAll.setNewDataFleets(model)
        interfaceFragmentMoving.setNewDataFleets(model)
        interfaceFragmentOn.setNewDataFleets(model)
        interfaceFragmentOff.setNewDataFleets(model)

    }

    /**
     * Server total taken from the merged reply; setDataToUi compares each tab's delivered count
     * against it to tell the tab whether everything is loaded.
     */
    private var totalData = 0

    /**
     * Receives one page of vehicles and either asks for the next page or merges. Example with a
     * server total of 250: page 1 brings 100 rows, the counter becomes 2, the label shows 40%, and
     * 150 remain, so page 2 is requested. Page 2 brings 100 more, the label shows 80%, and 50
     * remain, so isLoadingAllDataDashboardDone is raised and page 3 is requested. Page 3 brings
     * 50, the label shows 100%, the size equals the total, and the list is merged into the UI.
     */
    override fun callFinished(model: DashboardModel) {

        // A counter of 1 means this is the first page of a fresh load, so rows from any earlier
        // load are dropped and the progress label restarts at 0%.
        if (totalSucceededHitMapApi == 1) {
            dataVehicleList = arrayListOf()
            isLoadingAllDataDashboardDone = false
            tvPercentage.text = "0%"
        }

        modelDashboard = model

        // Incremented before any request, so the call below asks for the following page number.
        totalSucceededHitMapApi++

        for (data in model.data.data_vehicle) {
            dataVehicleList.add(data)
        }


        // Once the counter is no longer below 99999, the loop stops and whatever has arrived is
        // shown.
        if (totalSucceededHitMapApi < 99999) {

            // Progress is rows received over the server total, times 100, truncated toward zero;
            // for example, 100 of 300 rows gives 33.
            val percent = (dataVehicleList.size.toFloat() / model.data.total.toFloat() * 100).toInt()

            tvPercentage.text = "$percent%"


            // Keep requesting the next page until every vehicle on the server has been fetched
            if (dataVehicleList.size < model.data.total) {

                // If the fragment has been paused, no further page is requested and nothing is
                // merged; the next onResume restarts from page 1.
                if (isFragmentActive) {

                    // Marks the coming request as the last one, so hideLoading hides the
                    // percentage after its reply.
                    if (model.data.total - dataVehicleList.size < 100) {
                        isLoadingAllDataDashboardDone = true
                    }
                    presenter.getDashboardVehicle(sharedPrefModel.token!!, totalSucceededHitMapApi)
                }

            } else {
                // Every row the server reported has arrived, so the merged list is shown.
                mergeDataAndSetToUI()
            }
        } else {
            isLoadingAllDataDashboardDone = true
            mergeDataAndSetToUI()
        }

        Log.d("Dashboard", "total data list : ${dataVehicleList.size} total data server : ${model.data.total} page ${totalSucceededHitMapApi - 1}")
    }


    /**
     * A failed page request ends the load. If at least one page had already arrived (counter above
     * 1), the rows gathered so far are shown; otherwise the error label replaces the list.
     */
    override fun showError(msg: String) {
        Log.e("Dashboard", msg)
        if (isFragmentActive) {
            tvPercentage.visibility = View.GONE
            swipeRefresh.isRefreshing = false
            if (totalSucceededHitMapApi > 1) {
                mergeDataAndSetToUI()
            } else {
                tvErrorMessage.visibility = View.VISIBLE
                tvPercentage.text = ""
                tvErrorMessage.text = "Error Happen"
            }
        }
    }

    /**
     * A fleet-grouping failure only shows the error label; the vehicle lists already in the tabs
     * stay as they are.
     */
    override fun showErrorDashboardFleetsGrouping(msg: String) {
        Log.e("DashboardFleets", msg)
        if (isFragmentActive) {
            tvErrorMessage.visibility = View.VISIBLE
            tvErrorMessage.text = "Error Happen"
        }
    }

    /**
     * Hands the host activity to UtilsManager.doRelogin, but only while the fragment is active, so
     * a reply after onPause does nothing.
     */
    override fun onTokenUnauthorized() {
        if (isFragmentActive) {
            UtilsManager.doRelogin(activity!!)
        }
    }

    override fun onTokenNotifUnauthorized() {
        if (isFragmentActive) {
            UtilsManager.doRelogin(activity!!)
        }
    }

    /**
     * Page counter for the vehicle loop. It is 1 before the first page of a load, reset by
     * reloadData, and advanced once per successful reply in callFinished.
     */
    private var totalSucceededHitMapApi = 1

    /**
     * Ends the page loop by replacing the last reply's vehicle list with every row gathered, so
     * setDataToUi sees the whole fleet under the last reply's status and total.
     */
    private fun mergeDataAndSetToUI() {
        isDataFromPagination = false
        if (isFragmentActive) {
            swipeRefresh.isRefreshing = false
            tvPercentage.visibility = View.GONE
            tvPercentage.text = ""
            modelDashboard.data.data_vehicle = dataVehicleList
            setDataToUi(modelDashboard)
        }
    }

    /**
     * Builds a lower-case search key per vehicle and splits the rows into the four tab lists. It
     * then either builds the pager (first load) or pushes the lists into the existing tabs,
     * updates the badges and pie chart, tells each tab whether all rows are loaded, and requests
     * fleet groupings. A false status only logs and shows the error label.
     */
    private fun setDataToUi(model: DashboardModel) {
        if (model.status) {
            isDataLoaded = true

            totalData = model.data.total

            isLoadRecyclerViewAllDone = false
            isLoadRecyclerViewMovingDone = false
            isLoadRecyclerViewOnDone = false
            isLoadRecyclerViewOffDone = false

            for (i in model.data.data_vehicle.indices) {
                // The search key is brand, series and model, each lower-cased and joined by
                // spaces, with null parts empty; for example, "HINO", null and "FM 260" give "hino
                // fm 260" with a double space.
                model.data.data_vehicle[i].vehicleModel =
                    (model.data.data_vehicle[i].brand ?: "").lowercase(Locale.getDefault()) + " " + (model.data.data_vehicle[i].series ?: "").lowercase(Locale.getDefault()) + " " + (model.data.data_vehicle[i].model ?: "").lowercase(Locale.getDefault())
            }

            // A vehicle whose status is none of moving, on, off or pending lands only in dataAll,
            // so the three status badges can sum to less than the ALL badge.
            dataAll = filterDataByType(model.data.data_vehicle, Constant.DashboardType.ALL)
            dataMoving = filterDataByType(model.data.data_vehicle, Constant.DashboardType.MOVING)
            dataOn = filterDataByType(model.data.data_vehicle, Constant.DashboardType.ON)
            dataOff = filterDataByType(model.data.data_vehicle, Constant.DashboardType.OFF)

            if (isDataFromPagination) {
                //Data from pagination
                if (isFragmentActive) {
                    if (pageTypePagination == Constant.DashboardType.ALL.type) {
                        totalAll += model.data.data_vehicle.size
                        totalBadgeAll += dataAll.size
                        interfaceFragmentAll.addNewData(dataAll, totalAll >= totalData)
                        interfaceFragmentAll.setIsLoadingData(false)
                        badgeText1.text = totalBadgeAll.toString()

                        totalMoving += model.data.data_vehicle.size
                        totalBadgeMoving += dataMoving.size
                        interfaceFragmentMoving.addNewData(dataMoving, totalMoving >= totalData)
                        interfaceFragmentMoving.setIsLoadingData(false)
                        badgeText2.text = totalBadgeMoving.toString()

                        totalOn += model.data.data_vehicle.size
                        totalBadgeOn += dataOn.size
                        interfaceFragmentOn.addNewData(dataOn, totalOn >= totalData)
                        interfaceFragmentOn.setIsLoadingData(false)
                        badgeText3.text = totalBadgeOn.toString()

                        totalOff += model.data.data_vehicle.size
                        totalBadgeOff += dataOff.size
                        interfaceFragmentOff.addNewData(dataOff, totalOff >= totalData)
                        interfaceFragmentOff.setIsLoadingData(false)
                        badgeText4.text = totalBadgeOff.toString()

                    } else if (pageTypePagination == Constant.DashboardType.MOVING.type) {

                        totalMoving += model.data.data_vehicle.size
                        totalBadgeMoving += dataMoving.size
                        interfaceFragmentMoving.addNewData(dataMoving, totalMoving >= totalData)
                        interfaceFragmentMoving.setIsLoadingData(false)
                        badgeText2.text = totalBadgeMoving.toString()
                    } else if (pageTypePagination == Constant.DashboardType.ON.type) {

                        totalOn += model.data.data_vehicle.size
                        totalBadgeOn += dataOn.size
                        interfaceFragmentOn.addNewData(dataOn, totalOn >= totalData)
                        interfaceFragmentOn.setIsLoadingData(false)
                        badgeText3.text = totalBadgeOn.toString()
                    } else if (pageTypePagination == Constant.DashboardType.OFF.type) {

                        totalOff += model.data.data_vehicle.size
                        totalBadgeOff += dataOff.size
                        interfaceFragmentOff.addNewData(dataOff, totalOff >= totalData)
                        interfaceFragmentOff.setIsLoadingData(false)
                        badgeText4.text = totalBadgeOff.toString()
                    }
                }

                if (isFragmentActive) {
                    setPieChart(totalBadgeMoving, totalBadgeOn, totalBadgeOff)
                }
            } else {
                // On a full load, each badge count equals its list size, and each tab's delivered
                // count is the whole merged list size.
                totalBadgeAll = dataAll.size
                totalBadgeMoving = dataMoving.size
                totalBadgeOn = dataOn.size
                totalBadgeOff = dataOff.size

                totalAll = model.data.data_vehicle.size
                totalMoving = model.data.data_vehicle.size
                totalOn = model.data.data_vehicle.size
                totalOff = model.data.data_vehicle.size

                //Data from refresh or default (not from pagination)
                if (isFragmentActive) {
                    if (isDataFromReload && isViewPagerSet) {
                        // The tabs get their whole new lists, so a query typed before is emptied
                        // and a new one filters them again.
                        etSearch.setText("")
                        // If a query was active, the setText("") above runs the search watcher,
                        // which restores the lists reassigned earlier in this method; these calls
                        // then set the same lists regardless.
                        interfaceFragmentAll.setNewData(dataAll)
                        interfaceFragmentMoving.setNewData(dataMoving)
                        interfaceFragmentOn.setNewData(dataOn)
                        interfaceFragmentOff.setNewData(dataOff)
                        badgeText1.text = dataAll.size.toString()
                        badgeText2.text = dataMoving.size.toString()
                        badgeText3.text = dataOn.size.toString()
                        badgeText4.text = dataOff.size.toString()

                        setPieChart(dataMoving.size, dataOn.size, dataOff.size)
                    } else {
                        // Builds the tabs and badges when the pager does not exist yet; their
                        // starting counts come from the lists just filtered.
                        setViewPager()
                        setPieChart(dataMoving.size, dataOn.size, dataOff.size)
                    }
                }

                if (isFragmentActive) {
                    // Each tab is told it is on page 1 and whether every row is already loaded.
                    // Since each count is the merged size, the flag is true once the merged list
                    // has reached the server total, for example 250 of 250.
                    interfaceFragmentAll.setPagePagination(1, totalAll >= totalData)
                    interfaceFragmentMoving.setPagePagination(1, totalMoving >= totalData)
                    interfaceFragmentOn.setPagePagination(1, totalOn >= totalData)
                    interfaceFragmentOff.setPagePagination(1, totalOff >= totalData)

                    // Fleet groupings are requested only after the tabs have their lists; the
                    // reply arrives in callDashboardFleetsGroupingFinished.
                    presenterFleetsGrouping.getAllFleetsGrouping(sharedPrefModel.token!!)
                }
            }

            isDataFromPagination = false
        } else {
            Log.e("Dashboard", "message : ${model.message}")

            if (isFragmentActive) {
                tvErrorMessage.visibility = View.VISIBLE
                tvErrorMessage.text = "Error Happen"
            }
        }
    }

    /**
     * Compares the status lower-cased with the default locale, so "Moving" and "MOVING" both count
     * as moving, and OFF also takes "pending". ALL copies every row. Each call returns a new list,
     * so the input list is never changed.
     */
    private fun filterDataByType(model: ArrayList<DataVehicleDashboard>, type: Constant.DashboardType): ArrayList<DataVehicleDashboard> {
        val result = arrayListOf<DataVehicleDashboard>()
        for (data in model) {
            if (type == Constant.DashboardType.ALL) {
                result.add(data)
            } else if (type == Constant.DashboardType.MOVING) {
                if (data.status.lowercase(Locale.getDefault()) == "moving") {
                    result.add(data)
                }
            } else if (type == Constant.DashboardType.ON) {
                if (data.status.lowercase(Locale.getDefault()) == "on") {
                    result.add(data)
                }
            } else if (type == Constant.DashboardType.OFF) {
                if (data.status.lowercase(Locale.getDefault()) == "off" || data.status.lowercase(Locale.getDefault()) == "pending") {
                    result.add(data)
                }
            }
        }
        return result
    }

    /**
     * Rows delivered to each tab so far; these are compared with totalData to tell a tab whether
     * it has everything.
     */
    private var totalAll: Int = 0
    private var totalMoving: Int = 0
    private var totalOn: Int = 0
    private var totalOff: Int = 0

    /**
     * Counts shown on the tab badges and fed to the pie chart.
     */
    private var totalBadgeAll: Int = 0
    private var totalBadgeMoving: Int = 0
    private var totalBadgeOn: Int = 0
    private var totalBadgeOff: Int = 0

    /**
     * Set by reloadData; together with isViewPagerSet, it decides whether setDataToUi refills the
     * existing tabs or builds the pager.
     */
    private var isDataFromReload = false

    /**
     * Wires the child-list listener, the search box, the notification icon and pull-to-refresh. It
     * runs in onCreateView before any data exists, so the search watcher does nothing until
     * isDataLoaded is set.
     */
    private fun setListener() {

        // The done callbacks only record flags; row taps are passed on to the host through
        // onDashboardParentClicked.
        onDashboardListListener = object : DashboardListFragment.OnDashboardListListener {
            override fun onScrollReachBottom(page: Int, pageType: Int) {
            }

            override fun onLoadRecyclerViewAllDone() {
                isLoadRecyclerViewAllDone = true
            }


            override fun onLoadRecyclerViewMovingDone() {
                isLoadRecyclerViewMovingDone = true
            }

            override fun onLoadRecyclerViewOnDone() {
                isLoadRecyclerViewOnDone = true
            }

            override fun onLoadRecyclerViewOffDone() {
                isLoadRecyclerViewOffDone = true
            }

            override fun onLoadFleetsAllDone() {
                isLoadFleetsAllDone = true
            }

            override fun onLoadFleetsMovingDone() {
                isLoadFleetsMovingDone = true
            }

            override fun onLoadFleetsOnDone() {
                isLoadFleetsOnDone = true
            }

            override fun onLoadFleetsOffDone() {
                isLoadFleetsOffDone = true
            }

            override fun onClick(model: DataVehicleDashboard) {
                onDashboardParentClicked?.onClick(model)

            }

        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Filters all four tabs with the same query and sets each badge to its filtered count.
            // The query is lower-cased and trimmed, and nothing is refiltered when it equals the
            // last applied one. A row matches if its search key, plate number or speed contains
            // the query; for the speed check, the km_per_hour resource string is first removed
            // from the query. For example, "40" keeps a row whose speed is "40" or whose plate
            // contains 40.
            override fun afterTextChanged(s: Editable?) {
                if (isDataLoaded) {
                    val text = s.toString().lowercase(Locale.getDefault()).trim()

                    if (text != searchTextLastChanged) {
                        if (text != "") {
                            var mDataAll = arrayListOf<DataVehicleDashboard>()
                            for (data in dataAll) {
                                val mPlatName = data.plat_number ?: ""
                                val mSpeed = data.speed ?: ""

                                if (data.vehicleModel.lowercase(Locale.getDefault()).contains(text) || mPlatName.lowercase(Locale.getDefault()).contains(text) ||
                                    mSpeed.lowercase(Locale.getDefault()).contains(text.replace(resources.getString(R.string.km_per_hour), ""))
                                ) {
                                    mDataAll.add(data)
                                }
                            }
                            interfaceFragmentAll.setNewData(mDataAll)
                            badgeText1.text = mDataAll.size.toString()

                            var mDataMoving = arrayListOf<DataVehicleDashboard>()
                            for (data in dataMoving) {

                                val mPlatName = data.plat_number ?: ""
                                val mSpeed = data.speed ?: ""
                                if (data.vehicleModel.lowercase(Locale.getDefault()).contains(text) || mPlatName.lowercase(Locale.getDefault()).contains(text) ||
                                    mSpeed.lowercase(Locale.getDefault()).contains(text.replace(resources.getString(R.string.km_per_hour), ""))
                                ) {
                                    mDataMoving.add(data)
                                }
                            }
                            interfaceFragmentMoving.setNewData(mDataMoving)
                            badgeText2.text = mDataMoving.size.toString()

                            var mDataOn = arrayListOf<DataVehicleDashboard>()
                            for (data in dataOn) {
                                val mPlatName = data.plat_number ?: ""
                                val mSpeed = data.speed ?: ""
                                if (data.vehicleModel.lowercase(Locale.getDefault()).contains(text) || mPlatName.lowercase(Locale.getDefault()).contains(text) ||
                                    mSpeed.lowercase(Locale.getDefault()).contains(text.replace(resources.getString(R.string.km_per_hour), ""))
                                ) {
                                    mDataOn.add(data)
                                }
                            }
                            interfaceFragmentOn.setNewData(mDataOn)
                            badgeText3.text = mDataOn.size.toString()

                            var mDataOff = arrayListOf<DataVehicleDashboard>()
                            for (data in dataOff) {

                                val mPlatName = data.plat_number ?: ""
                                val mSpeed = data.speed ?: ""

                                if (data.vehicleModel.lowercase(Locale.getDefault()).contains(text) || mPlatName.lowercase(Locale.getDefault()).contains(text) ||
                                    mSpeed.lowercase(Locale.getDefault()).contains(text.replace(resources.getString(R.string.km_per_hour), ""))
                                ) {
                                    mDataOff.add(data)
                                }
                            }
                            interfaceFragmentOff.setNewData(mDataOff)
                            badgeText4.text = mDataOff.size.toString()
                        } else {
                            // An empty query restores the unfiltered lists and their full counts.
                            interfaceFragmentAll.setNewData(dataAll)
                            interfaceFragmentMoving.setNewData(dataMoving)
                            interfaceFragmentOn.setNewData(dataOn)
                            interfaceFragmentOff.setNewData(dataOff)
                            badgeText1.text = dataAll.size.toString()
                            badgeText2.text = dataMoving.size.toString()
                            badgeText3.text = dataOn.size.toString()
                            badgeText4.text = dataOff.size.toString()
                        }
                    }
                    // Recorded after filtering, so the next edit is compared against the query the
                    // tabs now reflect.
                    searchTextLastChanged = text
                }
            }

        })

        // Finishes the host activity, then opens NotificationActivity with the context kept from
        // onAttach.
        rellayNotification.setOnClickListener {
            activity?.finish()
            startActivity(Intent(myContext, NotificationActivity::class.java))
        }

        // Pull-to-refresh restarts the page loop at page 1, just like a resume.
        swipeRefresh.setOnRefreshListener {
            reloadData()
        }
    }

    private var isLoadRecyclerViewAllDone = false
    private var isLoadRecyclerViewMovingDone = false
    private var isLoadRecyclerViewOnDone = false
    private var isLoadRecyclerViewOffDone = false

    private var isLoadFleetsAllDone = false
    private var isLoadFleetsMovingDone = false
    private var isLoadFleetsOnDone = false
    private var isLoadFleetsOffDone = false

    /**
     * Starts a new page loop. Resetting the counter to 1 makes callFinished clear the old rows;
     * any error label is hidden, the progress label is set to 0%, and page 1 is requested. Called
     * from onResume and from pull-to-refresh.
     */
    private fun reloadData() {
        totalSucceededHitMapApi = 1

        isDataFromReload = true
        tvErrorMessage.visibility = View.GONE
        isLoadRecyclerViewAllDone = false
        isLoadRecyclerViewMovingDone = false
        isLoadRecyclerViewOnDone = false
        isLoadRecyclerViewOffDone = false

        tvPercentage.text = "0%"


        isLoadFleetsAllDone = false
        isLoadFleetsMovingDone = false
        isLoadFleetsOnDone = false
        isLoadFleetsOffDone = false

        presenter.getDashboardVehicle(sharedPrefModel.token!!, totalSucceededHitMapApi)

    }

    /**
     * The four tabs added here only give the adapter its count of 4; setupWithViewPager in
     * setTabLayout then replaces them with tabs built from the adapter. An offscreen limit of 4
     * keeps every tab's fragment alive beside the current one, so updates through the four
     * interfaces reach pages the user is not viewing.
     */
    private fun setViewPager() {
        isViewPagerSet = true
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        val adapter = PagerAdapter(
            childFragmentManager, tabLayout.tabCount
        )

        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.offscreenPageLimit = 4

        setTabLayout()
    }

    /**
     * Builds the four list tabs. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab
     * is resumed while the others stay started.
     */
    inner class PagerAdapter(
        fm: FragmentManager, internal var mNumOfTabs: Int,
    ) : FragmentStatePagerAdapter(
        fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        private val tabTitle: List<String> = listOf(
            resources.getString(R.string.all),
            resources.getString(R.string.moving),
            resources.getString(R.string.on),
            resources.getString(R.string.off)
        )

        /**
         * Besides creating each page, getItem assigns that tab's fragment and interface fields and
         * attaches the shared listener; positions outside 0 to 3 fall back to an ALL page.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    fragmentAll = DashboardListFragment.newInstance(dataAll, Constant.DashboardType.ALL.type)
                    interfaceFragmentAll = fragmentAll
                    fragmentAll.setOnDashboardListListener(onDashboardListListener)
                    fragmentAll
                }
                1 -> {
                    fragmentMoving = DashboardListFragment.newInstance(dataMoving, Constant.DashboardType.MOVING.type)
                    interfaceFragmentMoving = fragmentMoving
                    fragmentMoving.setOnDashboardListListener(onDashboardListListener)
                    fragmentMoving
                }

                2 -> {
                    fragmentOn = DashboardListFragment.newInstance(dataOn, Constant.DashboardType.ON.type)
                    interfaceFragmentOn = fragmentOn
                    fragmentOn.setOnDashboardListListener(onDashboardListListener)
                    fragmentOn
                }

                3 -> {
                    fragmentOff = DashboardListFragment.newInstance(dataOff, Constant.DashboardType.OFF.type)
                    interfaceFragmentOff = fragmentOff
                    fragmentOff.setOnDashboardListListener(onDashboardListListener)
                    fragmentOff
                }
                else -> {
                    fragmentAll = DashboardListFragment.newInstance(dataAll, Constant.DashboardType.ALL.type)
                    interfaceFragmentAll = fragmentAll
                    fragmentAll.setOnDashboardListListener(onDashboardListListener)
                    fragmentAll
                }
            }
        }

        /**
         * These titles are what setupWithViewPager gives each tab; setTabLayout then installs
         * custom views that carry their own title text.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitle[position]
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }
    }

    private var currentTabPosition: Int = 0

    /**
     * Requires four tabs after setupWithViewPager, since tabs 0 to 3 are dereferenced with !!.
     * Each tab gets the item_tab view. The first tab starts with the black badge of a selected tab
     * and the rest with silver, and the selection listener moves the black badge as the user
     * switches tabs.
     */
    private fun setTabLayout() {
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(2)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(3)!!.setCustomView(R.layout.item_tab)

        val tabAll = tabLayout.getTabAt(0)
        val tabMoving = tabLayout.getTabAt(1)
        val tabOn = tabLayout.getTabAt(2)
        val tabOff = tabLayout.getTabAt(3)

        val tvTitle1 = tabAll!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val tvTitle2 = tabMoving!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val tvTitle3 = tabOn!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val tvTitle4 = tabOff!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)

        badgeText1 = tabAll.customView!!.findViewById<TextView>(R.id.tvBadgeText)
        badgeText2 = tabMoving.customView!!.findViewById<TextView>(R.id.tvBadgeText)
        badgeText3 = tabOn.customView!!.findViewById<TextView>(R.id.tvBadgeText)
        badgeText4 = tabOff.customView!!.findViewById<TextView>(R.id.tvBadgeText)

        tvTitle1.text = "ALL"
        tvTitle2.text = "Moving"
        tvTitle3.text = "On"
        tvTitle4.text = "Off"

        badgeText1.text = dataAll.size.toString()
        badgeText1.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_black)
        badgeText1.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText2.text = dataMoving.size.toString()
        badgeText2.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_silver_dashboard)
        badgeText2.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText3.text = dataOn.size.toString()
        badgeText3.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_silver_dashboard)
        badgeText3.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        badgeText4.text = dataOff.size.toString()
        badgeText4.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_silver_dashboard)
        badgeText4.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                currentTabPosition = tab.position

                // The title colour stays black whether the tab is selected or not; only the badge
                // background changes.
                val tvTitle = tab.customView?.findViewById<View>(R.id.tvTitleTab) as TextView
                val badgeText = tab.customView!!.findViewById<TextView>(R.id.tvBadgeText)
                tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.black))

                badgeText.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_black)
                badgeText.setTextColor(ContextCompat.getColor(context!!, R.color.white))

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                val tvTitle = tab.customView?.findViewById<View>(R.id.tvTitleTab) as TextView
                val badgeText = tab.customView!!.findViewById<TextView>(R.id.tvBadgeText)
                tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                badgeText.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_silver_dashboard)

                badgeText.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    }


    /**
     * One-time chart look, set in onCreateView: values as percentages, a white hole of radius 56,
     * rotation and tap highlighting on, and the legend and description off. Entry labels end up
     * enabled, because the later setDrawEntryLabels(true) wins.
     */
    private fun setPieChartSettings() {
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.setDragDecelerationFrictionCoef(0.95f)

        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(Color.WHITE)

        pieChart.holeRadius = 56f

        pieChart.setDrawCenterText(true)

        pieChart.rotationAngle = 0F
        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = true

        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawSlicesUnderHole(false)
        pieChart.setDrawRoundedSlices(false)
        pieChart.setDrawEntryLabels(true)

        pieChart.legend.isEnabled = false
        val animator = pieChart.animator
        val viewPortHandler = pieChart.viewPortHandler
        // Drawing is handed to CustomPieChartRenderer, which is built with the chart's own
        // animator and viewport handler.
        pieChart.renderer = CustomPieChartRenderer(pieChart, animator, viewPortHandler)


    }

    private var isPieChartSet = false

    /**
     * Each slice is one status's share of moving + on + off only, so rows in ALL with other
     * statuses are left out. Groups with a zero count are skipped, which keeps colours and entries
     * in step by index. For example, 3 moving, 1 on and 0 off give entries 0.75 and 0.25, coloured
     * green and orange.
     */
    private fun setPieChart(moving: Int, on: Int, off: Int) {

        isPieChartSet = false

        val listEntry = arrayListOf<PieEntry>()

        val total = moving + on + off

        val listColor = arrayListOf<Int>()

        if (moving > 0) {
            val color = ContextCompat.getColor(context!!, R.color.green_dashboard_moving)
            listColor.add(color)

            val pieEntry = PieEntry(moving.toFloat() / total.toFloat(), "Moving")
            listEntry.add(pieEntry)


        }

        if (on > 0) {
            val color = ContextCompat.getColor(context!!, R.color.orange_dashboard_on)
            listColor.add(color)

            val pieEntry = PieEntry(on.toFloat() / total.toFloat(), "On")
            listEntry.add(pieEntry)

        }

        if (off > 0) {
            val color = ContextCompat.getColor(context!!, R.color.red_scorecard)
            listColor.add(color)

            val pieEntry = PieEntry(off.toFloat() / total.toFloat(), "Off")
            listEntry.add(pieEntry)

        }

        // When every group is empty, a single grey "No Data" slice fills the ring; total is never
        // used as a divisor in that case, because each division above sits behind a positive
        // count.
        if (listEntry.size == 0) {
            val color = ContextCompat.getColor(context!!, R.color.grey_dashboard_off)
            listColor.add(color)

            val pieEntry = PieEntry(1f, "No Data")
            listEntry.add(pieEntry)

        }

        val dataSet = PieDataSet(listEntry, "Data Truck")

        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0F
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f

        dataSet.colors = listColor

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(pieChart))
        // Values are not drawn on the slices; the formatter, text size and colour set around this
        // line only matter if drawing values is switched on.
        data.setDrawValues(false)
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.GRAY)

        pieChart.data = data

        pieChart.invalidate()

        isPieChartSet = true
    }

    /**
     * Implemented by the host to receive a vehicle tapped in any of the four tabs.
     */
    interface OnDashboardParentClicked {
        fun onClick(model: DataVehicleDashboard)
    }

    fun setOnDashboardParentClicked(mOnDashboardParentClicked: OnDashboardParentClicked) {
        onDashboardParentClicked = mOnDashboardParentClicked
    }

}
