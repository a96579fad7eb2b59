/*
 * Shows a vehicle dashboard. It pulls the vehicle list page by page through DashboardPresenter and
 * collects the pages in callFinished until the server's total is reached. The merged list is then
 * split by status into All, Moving, On and Off, and each part is shown in a DashboardListFragment
 * tab with a count badge, beside a status pie chart. onResume and pull-to-refresh both restart
 * loading from page 1 through reloadData. onPause disposes the presenters and clears
 * isFragmentActive, which most callbacks check before touching the UI. Once the vehicles are
 * shown, fleet grouping data is fetched for all four tabs, a separate notification request fills
 * the unread badge, and the search box filters the cached status lists locally.
 */
package id.hino.hinoconnect.view.fragment

import android.app.Activity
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
import id.hino.hinoconnect.presenter.dashboard.DashboardCommInterface
import id.hino.hinoconnect.presenter.dashboard.DashboardInterface
import id.hino.hinoconnect.presenter.dashboard.DashboardPresenter
import id.hino.hinoconnect.presenter.fleetsgrouping.FleetsGroupingInterface
import id.hino.hinoconnect.presenter.fleetsgrouping.FleetsGroupingPresenter
import id.hino.hinoconnect.presenter.notification.NotificationInterface
import id.hino.hinoconnect.presenter.notification.NotificationPresenter
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.utils.CustomPieChartRenderer
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager
import id.hino.connect.view.activity.NotificationActivity

import java.util.ArrayList
import java.util.Locale

/**
 * Acts as the view for three presenters at once: vehicle pages, fleet grouping and notifications
 * each call back into the matching interface methods below.
 */
class DashboardFragment : Fragment(), DashboardInterface, FleetsGroupingInterface,
    NotificationInterface {

    /**
     * Host context captured in onAttach; read only to build the notification intent.
     */
    private lateinit var myContext: Context
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var rellayNotification: RelativeLayout
    private lateinit var tvErrorMessage: TextView
    private lateinit var tvTotalNotif: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Holds the last page's response; mergeDataAndSetToUI swaps its vehicle list for the
     * accumulated one before display, so status and total come from the final page received.
     */
    private lateinit var modelDashboard: DashboardModel
    /**
     * Accumulates vehicles across every page of one load; it is reset when callFinished sees the
     * page counter at 1.
     */
    private lateinit var dataVehicleList: ArrayList<DataVehicleDashboard>
    /**
     * Status-split copies of the merged list; the search filter reads them as its source, so they
     * must hold the unfiltered data.
     */
    private lateinit var dataAll: ArrayList<DataVehicleDashboard>
    private lateinit var dataMoving: ArrayList<DataVehicleDashboard>
    private lateinit var dataOn: ArrayList<DataVehicleDashboard>
    private lateinit var dataOff: ArrayList<DataVehicleDashboard>
    /**
     * The child pages and their communication interfaces are assigned only inside
     * PagerAdapter.getItem, so any call on them needs the pager to have created its pages first.
     */
    private lateinit var fragmentAll: DashboardListFragment
    private lateinit var fragmentMoving: DashboardListFragment
    private lateinit var fragmentOn: DashboardListFragment
    private lateinit var fragmentOff: DashboardListFragment
    private lateinit var interfaceFragmentAll: DashboardCommInterface
    private lateinit var interfaceFragmentMoving: DashboardCommInterface
    private lateinit var interfaceFragmentOn: DashboardCommInterface
    private lateinit var interfaceFragmentOff: DashboardCommInterface
    private lateinit var onDashboardListListener: DashboardListFragment.OnDashboardListListener
    private lateinit var sharedPrefModel: SharedPrefManager
    private lateinit var etSearch: EditText
    private lateinit var pieChart: PieChart
    private lateinit var tvPercentage: TextView
    private lateinit var badgeText1: TextView
    private lateinit var badgeText2: TextView
    private lateinit var badgeText3: TextView
    private lateinit var badgeText4: TextView
    private lateinit var presenterNotif: NotificationPresenter

    /**
     * Server-reported vehicle count from the last displayed response; it is compared with the
     * per-tab totals to tell each list whether more pages remain.
     */
    private var totalData: Int = 0
    /**
     * Per-tab count of vehicles received, whatever their status. The totalBadge fields instead
     * count only vehicles of that tab's status and feed the tab badges and the pie chart.
     */
    private var totalAll: Int = 0
    private var totalMoving: Int = 0
    private var totalOn: Int = 0
    private var totalOff: Int = 0
    private var totalBadgeAll: Int = 0
    private var totalBadgeMoving: Int = 0
    private var totalBadgeOn: Int = 0
    private var totalBadgeOff: Int = 0
    /**
     * Last search query processed, so afterTextChanged skips refiltering when the lowercase,
     * trimmed text has not changed.
     */
    private var searchTextLastChanged = ""
    private var pages = 1
    /**
     * Tab type read by setDataToUi's pagination branch to decide which tabs get the appended page.
     */
    private var pageTypePagination = Constant.DashboardType.ALL.type

    private var isNotifNotClicked = true
    private var isPieChartSet = false
    /**
     * Serves as both the page number of the next request and a fresh-load marker: 1 means the next
     * response starts a new list, and each response adds one.
     */
    private var totalSucceededHitMapApi = 1

    private var currentTabPosition = 0
    /**
     * Set once fewer than 100 vehicles remain outstanding, or when the counter reaches 99999;
     * hideLoading hides the percentage only after this is true.
     */
    private var isLoadingAllDataDashboardDone = false
    private var isLoadRecyclerViewAllDone = false
    private var isLoadRecyclerViewMovingDone = false
    private var isLoadRecyclerViewOnDone = false
    private var isLoadRecyclerViewOffDone = false
    /**
     * When true, results are appended to the tabs instead of replacing them, and the pager stays
     * visible while loading; setDataToUi and mergeDataAndSetToUI both clear it.
     */
    private var isDataFromPagination = false
    private var isDataFleetsFromPagination = false
    private var isDataLoaded = false
    /**
     * Set by reloadData; together with isViewPagerSet it makes setDataToUi feed new lists to the
     * existing pages rather than rebuilding the pager.
     */
    private var isDataFromReload = false
    private var isViewPagerSet = false
    /**
     * True between onResume and onPause; callbacks arriving after a pause use it to skip UI work
     * and further page requests.
     */
    private var isFragmentActive = false
    private var isLoadFleetsAllDone = false
    private var isLoadFleetsMovingDone = false
    private var isLoadFleetsOnDone = false
    private var isLoadFleetsOffDone = false

    private lateinit var presenter: DashboardPresenter
    private lateinit var presenterFleetsGrouping: FleetsGroupingPresenter

    /**
     * Receives vehicle clicks forwarded from any of the four list tabs; while it is null, clicks
     * are dropped.
     */
    private var onDashboardParentClicked: OnDashboardParentClicked? = null
    interface OnDashboardParentClicked {
        fun onClick(model: DataVehicleDashboard)
    }

    fun setOnDashboardParentClicked(mOnDashboardParentClicked: OnDashboardParentClicked) {
        onDashboardParentClicked = mOnDashboardParentClicked
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
    }

    /**
     * Binds views and creates the presenters. setPieChartSettings and setListener need the views
     * bound first. Vehicle loading waits for onResume; only the notification request is sent from
     * here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(R.layout.fragment_dashboard, container, false)

        rellayNotification = v.findViewById(R.id.rellayNotification)
        viewPager = v.findViewById(R.id.viewpager)
        tabLayout = v.findViewById(R.id.tabLayout)
        swipeRefresh = v.findViewById(R.id.swipeRefresh)
        tvErrorMessage = v.findViewById(R.id.tvErrorMessage)
        tvTotalNotif = v.findViewById(R.id.tvTotalNotif)
        progressBar = v.findViewById(R.id.progressBar)
        pieChart = v.findViewById(R.id.pieChart)
        etSearch = v.findViewById(R.id.etSearch)
        tvPercentage = v.findViewById(R.id.tvPercentage)
        swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark),
            ContextCompat.getColor(requireContext(), R.color.green_dashboard_moving),
            ContextCompat.getColor(requireContext(), R.color.orange_scorecard)
        )

        sharedPrefModel =
            SharedPrefManager(requireContext())

        setPieChartSettings()
        setListener()

        presenter = DashboardPresenter(this)
        presenterFleetsGrouping = FleetsGroupingPresenter(this)

        presenterNotif =
            NotificationPresenter(this)
        // Requests the first notification page once per view creation; getToken()!! throws if no
        // token is stored.
        presenterNotif.getNotification(sharedPrefModel.getToken()!!, 1)

        return v

    }

    /**
     * Stops pending presenter work and marks the fragment inactive, so responses landing after the
     * pause leave the views alone; onResume then starts a full reload.
     */
    override fun onPause() {

        super.onPause()
        disposeAll()
    }

    override fun onResume() {

        super.onResume()
        isFragmentActive = true
        isNotifNotClicked = true
        // Each resume restarts the vehicle load from page 1, so returning to the screen refetches
        // everything.
        reloadData()
    }

    override fun showNotifLoading() {

        progressBar.visibility = View.VISIBLE
        tvTotalNotif.visibility = View.GONE
    }

    override fun hideNotifLoading() {

        progressBar.visibility = View.GONE
        tvTotalNotif.visibility = View.VISIBLE
    }

    /**
     * Calls disposeThis on all three presenters, then clears the refresh spinner and the active
     * flag that later callbacks test.
     */
    private fun disposeAll() {

        presenter.disposeThis()
        presenterNotif.disposeThis()
        presenterFleetsGrouping.disposeThis()

        swipeRefresh.isRefreshing = false
        isFragmentActive = false
    }

    override fun callNotifFinished(model: NotificationModelV2) {

        // The response is ignored when it has no total, and the badge is left untouched while the
        // fragment is paused.
        if (model.data?.total != null) {

            if (isFragmentActive) {

                // The unread alarm count from the first notification entry's summary is shown up
                // to 99, and as "99+" above that. The badge is hidden for zero or less, and when
                // there is no entry or count.
                val totalUnreadAlarms = model.data!!.dataNotif?.firstOrNull()?.summary?.totalUnreadAlarms ?: 0
                if (totalUnreadAlarms in 1..99) {

                    tvTotalNotif.text = totalUnreadAlarms.toString()
                } else if (totalUnreadAlarms > 99) {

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
     * During a full load the pager is hidden and the percentage is shown; appended pages keep the
     * pager visible.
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
     * The percentage text stays up until isLoadingAllDataDashboardDone is set, so it remains
     * visible between the pages of a multi-page load.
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
     * Sends the same fleet grouping list to all four tabs, so each tab receives the full list.
     */
    override fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>) {

        interfaceFragmentAll.setNewDataFleets(model)
        interfaceFragmentMoving.setNewDataFleets(model)
        interfaceFragmentOn.setNewDataFleets(model)
        interfaceFragmentOff.setNewDataFleets(model)
    }

    /**
     * Handles each vehicle page: it appends the page to dataVehicleList and updates the
     * percentage. It then requests the next page, numbered by the counter it has already
     * incremented, or merges and displays once the count reaches the server total. Example with
     * 300 vehicles in pages of 100: after the first response the counter is 2 and the text reads
     * 33%. After the second it reads 66%, and since 100 remain, which is not under 100, the done
     * flag stays false. After the third response the list is merged and shown.
     */
    override fun callFinished(model: DashboardModel) {

        // A counter of 1 means this is the first page of a fresh load, so the accumulator and the
        // progress text are reset.
        if (totalSucceededHitMapApi == 1) {

            dataVehicleList = arrayListOf()
            isLoadingAllDataDashboardDone = false
            tvPercentage.text = "0%"
        }

        modelDashboard = model
        totalSucceededHitMapApi += 1

        for (data in model.data.data_vehicle) {

            dataVehicleList.add(data)
        }

        // Keep requesting the next page until every vehicle reported by the server is loaded
        if (totalSucceededHitMapApi < 99999) {

            // Share of vehicles received so far, truncated: 150 of 400 gives 37.5, shown as 37%.
            val mPercentage = (dataVehicleList.size.toFloat() / model.data.total.toFloat()) * 100
            tvPercentage.text = mPercentage.toInt().toString() + "%"
            if (dataVehicleList.size < model.data.total) {
                // While paused, no further page is requested and the partial list is not shown;
                // the next onResume starts again from page 1.
                if (isFragmentActive) {

                    // Fewer than 100 vehicles still outstanding marks the load as nearly done, so
                    // hideLoading can drop the percentage.
                    if (model.data.total - dataVehicleList.size < 100) {

                        isLoadingAllDataDashboardDone = true
                    }
                    presenter.getDashboardVehicle(
                        sharedPrefModel.getToken()!!,
                        totalSucceededHitMapApi
                    )
                }
            } else {

                mergeDataAndSetToUI()
            }
        } else {

            // Once the counter reaches 99999, no more pages are requested and whatever has
            // accumulated is shown.
            isLoadingAllDataDashboardDone = true
            mergeDataAndSetToUI()
        }

        Log.d(
            "Dashboard",
            "total data list : ${dataVehicleList.size} total data server : ${model.data.total} page ${totalSucceededHitMapApi - 1}"
        )
    }

    /**
     * A failure after at least one successful page shows the partial list; a failure on the first
     * page shows the error text instead.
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
     * A fleet grouping failure only shows the error text; vehicle lists already on screen stay in
     * place.
     */
    override fun showErrorDashboardFleetsGrouping(msg: String) {

        Log.e("DashboardFleets", msg)

        if (isFragmentActive) {

            tvErrorMessage.visibility = View.VISIBLE
            tvErrorMessage.text = "Error Happen"
        }
    }

    /**
     * Calls UtilsManager.doRelogin only while active; the cast needs the fragment to be attached
     * to an activity.
     */
    override fun onTokenUnauthorized() {

        if (isFragmentActive) {

            UtilsManager.doRelogin(activity as Activity)
        }
    }

    override fun onTokenNotifUnauthorized() {

        if (isFragmentActive) {

            UtilsManager.doRelogin(activity as Activity)
        }
    }

    /**
     * Replaces the last page's vehicle list with the accumulated list, so setDataToUi sees every
     * page under the last response's status and total.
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
     * Displays a merged response. It builds a search string for each vehicle and splits the list
     * by status. It then either appends to the tabs (pagination) or replaces their data, refreshes
     * the badges and the pie chart, and requests fleet grouping. A false status only logs and
     * shows the error text.
     */
    private fun setDataToUi(model: DashboardModel) {

        if (model.status) {

            isDataLoaded = true
            totalData = model.data.total
            isLoadRecyclerViewAllDone = false
            isLoadRecyclerViewMovingDone = false
            isLoadRecyclerViewOnDone = false
            isLoadRecyclerViewOffDone = false

            // Builds the lowercase search string "brand series model" from nullable parts; brand
            // "ABC", no series and model "X1" give "abc  x1", with two spaces.
            for (i in model.data.data_vehicle.indices) {

                val brand = model.data.data_vehicle[i].brand ?: ""

                val series = model.data.data_vehicle[i].series ?: ""

                val modelData = model.data.data_vehicle[i].model ?: ""

                model.data.data_vehicle[i].vehicleModel =
                    "${brand.toLowerCase(Locale.getDefault())} ${
                        series.toLowerCase(
                            Locale.getDefault()
                        )
                    } ${modelData.toLowerCase(Locale.getDefault())}"
            }

            dataAll = filterDataByType(model.data.data_vehicle, Constant.DashboardType.ALL)
            dataMoving = filterDataByType(model.data.data_vehicle, Constant.DashboardType.MOVING)
            dataOn = filterDataByType(model.data.data_vehicle, Constant.DashboardType.ON)
            dataOff = filterDataByType(model.data.data_vehicle, Constant.DashboardType.OFF)

            // Appends to the tabs. Totals grow by the whole page size, badges only by the matching
            // status, and a tab learns it has everything once its total reaches totalData.
            if (isDataFromPagination) {

                if (isFragmentActive) {

                    // An ALL page updates all four tabs, since one page holds vehicles of every
                    // status; the other types update only their own tab.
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
                    } else {

                        if (pageTypePagination == Constant.DashboardType.MOVING.type) {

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
                }

                if (isFragmentActive) {
                    
                    setPieChart(totalBadgeMoving, totalBadgeOn, totalBadgeOff)
                }
            } else {

                // Full load: the badges count each status, and every tab's received total is the
                // whole list, so once all pages are merged each total equals totalData.
                totalBadgeAll = dataAll.size
                totalBadgeMoving = dataMoving.size
                totalBadgeOn = dataOn.size
                totalBadgeOff = dataOff.size
                totalAll = model.data.data_vehicle.size
                totalMoving = model.data.data_vehicle.size
                totalOn = model.data.data_vehicle.size
                totalOff = model.data.data_vehicle.size

                if (isFragmentActive) {

                    // After a reload with the pager already built, the existing pages get the new
                    // data; otherwise the pager is created from the status lists.
                    if (isDataFromReload && isViewPagerSet) {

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

                        setViewPager()
                        setPieChart(dataMoving.size, dataOn.size, dataOff.size)
                    }
                }

                if (isFragmentActive) {

                    // Each tab restarts at page 1, and its flag is true when the received list
                    // covers the server total. Example: 300 of 300 received gives true, while 250
                    // left after a partial failure gives false.
                    interfaceFragmentAll.setPagePagination(1, totalAll >= totalData)
                    interfaceFragmentMoving.setPagePagination(1, totalMoving >= totalData)
                    interfaceFragmentOn.setPagePagination(1, totalOn >= totalData)
                    interfaceFragmentOff.setPagePagination(1, totalOff >= totalData)

                    // Fleet grouping is fetched only after the vehicle tabs are set, since its
                    // callback writes to all four tab interfaces.
                    presenterFleetsGrouping.getAllFleetsGrouping(sharedPrefModel.getToken()!!)
                }
            }

            // Cleared so the next response is treated as a full load unless the flag is set again.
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
     * Returns a new list of the vehicles that match the type by lowercase status, and reads status
     * without a null check. OFF also takes "pending", so those vehicles show in the Off tab and
     * its pie slice. A status matching none of the three appears only under ALL.
     */
    private fun filterDataByType(
        model: ArrayList<DataVehicleDashboard>,
        type: Constant.DashboardType
    ): ArrayList<DataVehicleDashboard> {

        val mData = arrayListOf<DataVehicleDashboard>()

        for (data in model) {

            when (type) {
                Constant.DashboardType.ALL -> {

                    mData.add(data)
                }
                Constant.DashboardType.MOVING -> {

                    if (data.status.toLowerCase(Locale.getDefault()) == "moving") {

                        mData.add(data)
                    }
                }
                Constant.DashboardType.ON -> {

                    if (data.status.toLowerCase(Locale.getDefault()) == "on") {

                        mData.add(data)
                    }
                }
                Constant.DashboardType.OFF -> {

                    if (data.status.toLowerCase(Locale.getDefault()) == "off" ||
                        data.status.toLowerCase(Locale.getDefault()) == "pending" ) {

                        mData.add(data)
                    }
                }
            }
        }

        return mData
    }

    /**
     * Creates the listener handed to every list tab, then wires up search, the notification click
     * and pull-to-refresh. It runs before the pager exists so that getItem can attach the
     * listener.
     */
    private fun setListener() {

        onDashboardListListener = object : DashboardListFragment.OnDashboardListListener {

            override fun onScrollReachBottom(page: Int, pageType: Int) {

            }

            // The done flags below only record what each tab reports. The recycler flags are reset
            // by setDataToUi and reloadData, and the fleet flags by reloadData.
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

                if (onDashboardParentClicked != null) {

                    onDashboardParentClicked!!.onClick(model)
                }
            }
        }

        etSearch.addTextChangedListener(object : TextWatcher {

            // Filters locally once data has loaded: the text is lowercased and trimmed, and an
            // unchanged query does nothing. A vehicle matches if its model string or plate
            // contains the query, or if its speed contains the query with the km_per_hour resource
            // text removed. Each tab's badge then shows its match count, and an empty query
            // restores the full lists and counts.
            override fun afterTextChanged(p0: Editable?) {

                if (isDataLoaded) {

                    val searchText = p0.toString().toLowerCase(Locale.getDefault()).trim()
                    if (searchText != searchTextLastChanged) {

                        if (searchText != "") {

                            val filterAllData = arrayListOf<DataVehicleDashboard>()
                            for (data in dataAll) {

                                // A missing plate or speed is treated as empty, so the match test
                                // can still run on it.
                                val platName =
                                    if (data.plat_number != null) data.plat_number else ""

                                val speed =
                                    if (data.speed != null) data.speed else ""

                                if (data.vehicleModel.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    platName.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    speed.toLowerCase(Locale.getDefault()).contains(searchText.replace(
                                        resources.getString(
                                            R.string.km_per_hour
                                        ), ""
                                    ))
                                ) {
                                    filterAllData.add(data)
                                }
                            }
                            interfaceFragmentAll.setNewData(filterAllData)
                            badgeText1.text = filterAllData.size.toString()

                            // The same match rule is applied to the Moving, On and Off lists in
                            // turn, each updating its own tab and badge.
                            val filterMovingData = arrayListOf<DataVehicleDashboard>()
                            for (data in dataMoving) {

                                val platName =
                                    if (data.plat_number != null) data.plat_number else ""
                                val speed =
                                    if (data.speed != null) data.speed else ""
                                if (data.vehicleModel.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    platName.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    speed.toLowerCase(Locale.getDefault()).contains(searchText.replace(
                                        resources.getString(
                                            R.string.km_per_hour
                                        ), ""
                                    ))
                                ) {
                                    filterMovingData.add(data)
                                }
                            }
                            interfaceFragmentMoving.setNewData(filterMovingData)
                            badgeText2.text = filterMovingData.size.toString()

                            val filterOnData = arrayListOf<DataVehicleDashboard>()
                            for (data in dataOn) {

                                val platName =
                                    if (data.plat_number != null) data.plat_number else ""
                                val speed =
                                    if (data.speed != null) data.speed else ""
                                if (data.vehicleModel.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    platName.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    speed.toLowerCase(Locale.getDefault()).contains(searchText.replace(
                                        resources.getString(
                                            R.string.km_per_hour
                                        ), ""
                                    ))
                                ) {
                                    filterOnData.add(data)
                                }
                            }
                            interfaceFragmentOn.setNewData(filterOnData)
                            badgeText3.text = filterOnData.size.toString()

                            val filterOffData = arrayListOf<DataVehicleDashboard>()
                            for (data in dataOff) {

                                val platName =
                                    if (data.plat_number != null) data.plat_number else ""
                                val speed =
                                    if (data.speed != null) data.speed else ""
                                if (data.vehicleModel.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    platName.toLowerCase(Locale.getDefault())
                                        .contains(searchText) ||
                                    speed.toLowerCase(Locale.getDefault()).contains(searchText.replace(
                                        resources.getString(
                                            R.string.km_per_hour
                                        ), ""
                                    ))
                                ) {
                                    filterOffData.add(data)
                                }
                            }
                            interfaceFragmentOff.setNewData(filterOffData)
                            badgeText4.text = filterOffData.size.toString()
                        } else {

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
                    // Recorded even when unchanged, so the next edit is compared with this query.
                    searchTextLastChanged = searchText
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        // Finishes the host activity before opening NotificationActivity with the context saved in
        // onAttach.
        rellayNotification.setOnClickListener {

            activity?.finish()
            startActivity(Intent(myContext, NotificationActivity::class.java))
        }

        swipeRefresh.setOnRefreshListener {

            reloadData()
        }
    }

    /**
     * Resets the page counter to 1 so the first response starts a new accumulated list, and marks
     * the load as a reload so an existing pager is reused. It then clears the done flags and
     * requests page 1.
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
        presenter.getDashboardVehicle(sharedPrefModel.getToken()!!, totalSucceededHitMapApi)
    }

    /**
     * The four placeholder tabs give tabCount 4, which sizes the adapter; setupWithViewPager in
     * setTabLayout then rebuilds the tabs from the adapter.
     */
    private fun setViewPager() {

        isViewPagerSet = true
        tabLayout.removeAllTabs()

        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        val adapter = PagerAdapter(childFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // A limit of 4 with four pages keeps every page instantiated once populated, so hidden
        // tabs keep receiving data through their interfaces.
        viewPager.offscreenPageLimit = 4

        setTabLayout()
    }

    /**
     * Links the tabs to the pager, gives each tab the item_tab view, and stores its badge TextView
     * in badgeText1 to badgeText4 for later count updates. The first tab starts with the black
     * selected badge and the rest with silver.
     */
    private fun setTabLayout() {

        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(2)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(3)!!.setCustomView(R.layout.item_tab)

        val tab1 = tabLayout.getTabAt(0)
        val tab2 = tabLayout.getTabAt(1)
        val tab3 = tabLayout.getTabAt(2)
        val tab4 = tabLayout.getTabAt(3)

        val tabTitle1 = tab1!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val tabTitle2 = tab2!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val tabTitle3 = tab3!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)
        val tabTitle4 = tab4!!.customView!!.findViewById<TextView>(R.id.tvTitleTab)

        badgeText1 = tab1.customView!!.findViewById(R.id.tvBadgeText)
        badgeText2 = tab2.customView!!.findViewById(R.id.tvBadgeText)
        badgeText3 = tab3.customView!!.findViewById(R.id.tvBadgeText)
        badgeText4 = tab4.customView!!.findViewById(R.id.tvBadgeText)

        tabTitle1.text = "ALL"
        tabTitle2.text = "Moving"
        tabTitle3.text = "On"
        tabTitle4.text = "Off"

        badgeText1.text = dataAll.size.toString()
        badgeText1.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ellipse_black)
        badgeText1.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.white
            )
        )

        badgeText2.text = dataMoving.size.toString()
        badgeText2.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ellipse_silver_dashboard)
        badgeText2.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.white
            )
        )

        badgeText3.text = dataOn.size.toString()
        badgeText3.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ellipse_silver_dashboard)
        badgeText3.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.white
            )
        )

        badgeText4.text = dataOff.size.toString()
        badgeText4.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.ellipse_silver_dashboard)
        badgeText4.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.white
            )
        )

        // Selection swaps a badge between black (selected) and silver (unselected); titles stay
        // black either way.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                val tvTitleTab = tab.customView!!.findViewById<TextView>(R.id.tvTitleTab)
                val tvBadgeCount = tab.customView!!.findViewById<TextView>(R.id.tvBadgeText)
                tvTitleTab.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.black
                    )
                )
                tvBadgeCount.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ellipse_silver_dashboard)
                tvBadgeCount.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
            }

            override fun onTabSelected(tab: TabLayout.Tab) {

                // Moves the pager from the tab side, while the page change listener handles
                // syncing in the other direction.
                viewPager.setCurrentItem(tab.position)
                currentTabPosition = tab.position

                val tvTitleTab = tab.customView!!.findViewById<TextView>(R.id.tvTitleTab)
                val tvBadgeCount = tab.customView!!.findViewById<TextView>(R.id.tvBadgeText)
                tvTitleTab.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.black
                    )
                )
                tvBadgeCount.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ellipse_black)
                tvBadgeCount.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
            }
        })
    }

    /**
     * One-time chart styling, applied before any data arrives: percent values, a hole of 56
     * percent of the radius, no description or legend, and drawing handed to
     * CustomPieChartRenderer.
     */
    private fun setPieChartSettings() {

        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false

        pieChart.dragDecelerationFrictionCoef = 0.95f

        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(Color.WHITE)

        pieChart.holeRadius = 56f

        pieChart.setDrawCenterText(true)

        pieChart.rotationAngle = 0f
        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = true

        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawSlicesUnderHole(false)
        pieChart.setDrawRoundedSlices(false)
        pieChart.setDrawEntryLabels(true)
        pieChart.legend.isEnabled = false

        pieChart.renderer = CustomPieChartRenderer(pieChart, pieChart.animator, pieChart.viewPortHandler)
    }

    /**
     * Builds one slice per status with a positive count, each as its share of the total, and adds
     * its colour in the same order so colours and entries stay aligned. Example: moving 2, on 1
     * and off 1 give 0.5, 0.25 and 0.25 in green, orange and red. When all three are zero, a
     * single grey "No Data" slice is used.
     */
    private fun setPieChart(moving: Int, on: Int, off: Int) {

        isPieChartSet = false
        val entries = ArrayList<PieEntry>()
        val total = moving + on + off
        val colors = arrayListOf<Int>()
        if (moving > 0) {
            colors.add(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green_dashboard_moving
                )
            )
            entries.add(PieEntry(moving.toFloat() / total.toFloat(), "Moving"))
        }
        if (on > 0) {
            colors.add(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.orange_dashboard_on
                )
            )
            entries.add(PieEntry(on.toFloat() / total.toFloat(), "On"))
        }
        if (off > 0) {
            colors.add(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red_scorecard
                )
            )
            entries.add(PieEntry(off.toFloat() / total.toFloat(), "Off"))
        }

        if (entries.size == 0) {
            colors.add(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey_dashboard_off
                )
            )
            entries.add(PieEntry(off.toFloat() / total.toFloat(), "No Data"))
        }

        val dataSet = PieDataSet(entries, "Data Truck")

        dataSet.setDrawIcons(false)

        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f

        dataSet.colors = colors

        // Values are formatted as percentages but not drawn, so the slices show no numbers.
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(pieChart))
        data.setDrawValues(false)
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.GRAY)
        pieChart.data = data
        pieChart.invalidate()
        isPieChartSet = true
    }

    /**
     * Builds the four status pages; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible
     * page reach the resumed state.
     */
    inner class PagerAdapter(fm: FragmentManager, internal var mNumOfTabs: Int) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val tabTitle = listOf(
            resources.getString(R.string.all),
            resources.getString(R.string.moving),
            resources.getString(R.string.on),
            resources.getString(R.string.off)
        )

        /**
         * Each call creates a fresh DashboardListFragment from the current status list and
         * overwrites both stored references, so later setNewData calls reach the page created most
         * recently. Any position outside 0 to 3 falls back to the All page.
         */
        override fun getItem(position: Int): Fragment {

            return when (position) {
                0 -> {
                    fragmentAll = DashboardListFragment.newInstance(
                        dataAll,
                        Constant.DashboardType.ALL.type
                    )
                    interfaceFragmentAll = fragmentAll
                    fragmentAll.setOnDashboardListListener(onDashboardListListener)
                    fragmentAll
                }
                1 -> {
                    fragmentMoving = DashboardListFragment.newInstance(
                        dataMoving,
                        Constant.DashboardType.MOVING.type
                    )
                    interfaceFragmentMoving = fragmentMoving
                    fragmentMoving.setOnDashboardListListener(onDashboardListListener)
                    fragmentMoving
                }
                2 -> {
                    fragmentOn = DashboardListFragment.newInstance(
                        dataOn,
                        Constant.DashboardType.ON.type
                    )
                    interfaceFragmentOn = fragmentOn
                    fragmentOn.setOnDashboardListListener(onDashboardListListener)
                    fragmentOn
                }
                3 -> {
                    fragmentOff = DashboardListFragment.newInstance(
                        dataOff,
                        Constant.DashboardType.OFF.type
                    )
                    interfaceFragmentOff = fragmentOff
                    fragmentOff.setOnDashboardListListener(onDashboardListListener)
                    fragmentOff
                }
                else -> {
                    fragmentAll = DashboardListFragment.newInstance(
                        dataAll,
                        Constant.DashboardType.ALL.type
                    )
                    interfaceFragmentAll = fragmentAll
                    fragmentAll.setOnDashboardListListener(onDashboardListListener)
                    fragmentAll
                }
            }
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }

        /**
         * Titles come from string resources and are used by setupWithViewPager; the custom tab
         * views then show their own title text.
         */
        override fun getPageTitle(position: Int): CharSequence {

            return tabTitle[position]
        }
    }

}
