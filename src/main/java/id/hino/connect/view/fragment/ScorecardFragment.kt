/*
 * Shows a scorecard screen with Vehicle and Driver tabs. For the selected tab it pages through the
 * scorecard API, buffers every page until the buffer reaches the server's total, then hands the
 * merged list to a child list fragment and draws a good, medium and bad pie chart.
 * ScorecardPresenter sends each request and calls back into callScorecardVehicleFinished or
 * callScorecardDriverFinished, which ask for the next page using a per-tab page counter; showError
 * falls back to whatever rows were already buffered. The isFragmentActive flag is set in onResume
 * and cleared in onPause, where both presenters are also disposed, and it gates follow-up requests
 * and child-fragment swaps. Tab clicks and pull-to-refresh cancel pending requests before
 * restarting at page 1, and the search box filters the loaded list in memory.
 */
package id.hino.connect.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF

import id.hino.connect.R
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_driver.ScorecardDriverModel
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.hinoconnect.model.scorecard_vehicle.ScorecardVehicleModel
import id.hino.connect.presenter.fleetsgrouping.FleetsGroupingInterface
import id.hino.connect.presenter.fleetsgrouping.FleetsGroupingPresenter
import id.hino.connect.presenter.scorecard.ScorecardCommDriverParentInterface
import id.hino.connect.presenter.scorecard.ScorecardCommVehicleParentInterface
import id.hino.connect.presenter.scorecard.ScorecardInterface
import id.hino.connect.presenter.scorecard.ScorecardPresenter
import id.hino.connect.utils.Constant
import id.hino.connect.utils.CustomPieChartRenderer
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager

import java.util.Locale

/**
 * Implements both presenter callback interfaces, so each presenter reports loading, results,
 * errors and an expired token back here; the vehicle and driver flows keep parallel sets of fields
 * below.
 */
class ScorecardFragment : Fragment(), ScorecardInterface, FleetsGroupingInterface {
    private lateinit var root_layout: FrameLayout
    private lateinit var tvVehicle: TextView
    private lateinit var tvDriver: TextView
    private lateinit var pieChart: PieChart
    private lateinit var etSearch: EditText
    private lateinit var tvPercentage: TextView
    private lateinit var sharedPref: SharedPrefManager
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var presenter: ScorecardPresenter //class presenter
    private lateinit var presenterFleetsGrouping: FleetsGroupingPresenter //class presenter
    private lateinit var tvErrorMessage: TextView
    private lateinit var modelScorecardVehicle: ScorecardVehicleModel
    private lateinit var modelScorecardDriver: ScorecardDriverModel
    /**
     * Each holds the child fragment created by the last full load of its tab. Both are null until
     * then, so the ?. calls on them do nothing before the first load.
     */
    private var interfaceVehicle: ScorecardCommVehicleParentInterface? = null
    private var interfaceDriver: ScorecardCommDriverParentInterface? = null
    private var isDataVehicleLoaded = false
    private var isDataDriverLoaded = false
    /**
     * Tab that the search box, showError and pull-to-refresh act on. The tab clicks change it
     * before reloading, and each full load sets it to its own tab.
     */
    private var currentVehicleOrDriverPage = Constant.ScoreViewType.VEHICLE
    private var searchTextLastChanged = ""
    private var onScorecardParentClicked: OnScorecardParentClicked? = null
    /**
     * List type whose running count is compared with the server total when further rows are
     * appended to the child list.
     */
    private var pageTypePaginationVehicle = Constant.ScoreListType.ALL.type
    private var pageTypePaginationDriver = Constant.ScoreListType.ALL.type
    /**
     * Selects the append path in setDataToUIVehicle and setDataToUIDriver; the merge functions
     * reset it to false.
     */
    private var isDataFromPaginationVehicle = false
    private var isDataFromPaginationDriver = false
    /**
     * Running counts per score category (1 feeds the Good slice, 2 Medium, 3 Bad) and of all rows,
     * compared with totalDataVehicle or totalDataDriver, the server's total, to tell the child
     * list whether everything is loaded.
     */
    private var totalMediumDriver = 0
    private var totalGoodDriver = 0
    private var totalBadDriver = 0
    private var totalDataVehicle = 0
    private var totalDataDriver = 0
    private var totalMediumVehicle = 0
    private var totalGoodVehicle = 0
    private var totalBadVehicle = 0
    private var totalAllVehicle = 0
    private var totalAllDriver = 0
    private var isDataFleetsFromPagination = false
    private var isDataFromReloadScorecardVehicle = false
    private var isDataFromReloadScorecardDriver = false
    private var isLoadingAllDataScorecardVehicleDone = false
    private var isLoadingAllDataScorecardDriverDone = false
    /**
     * Page number to request next, starting at 1. The value 1 also tells the page callback to
     * start a new buffer, and each success increments it, so it stays one ahead of the pages
     * received.
     */
    private var totalSucceededHitScorecardVehicleApi = 1
    private var totalSucceededHitScorecardDriverApi = 1
    private var onScorecardVehicleListener: ScorecardVehicleFragment.OnScorecardVehicleListener? = null
    private var onScorecardDriverListener: ScorecardDriverFragment.OnScorecardDriverListener? = null
    /**
     * Buffer that collects the rows of every page of the current vehicle load. It is created by
     * the first page's callback, so no merge may run before one page has arrived.
     */
    private lateinit var dataScorecardVehicles: ArrayList<DataScorecardVehicle>
    private lateinit var dataScorecardDrivers: ArrayList<DataScorecardDriver>
    /**
     * True between onResume and onPause. It is checked before views are changed or the next page
     * is requested, so responses that arrive after a pause have no visible effect.
     */
    private var isFragmentActive = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_scorecard, container, false)
        tvVehicle = v.findViewById(R.id.tvVehicle)
        tvDriver = v.findViewById(R.id.tvDriver)
        swipeRefresh = v.findViewById(R.id.swipeRefresh)
        tvErrorMessage = v.findViewById(R.id.tvErrorMessage)
        root_layout = v.findViewById(R.id.root_layout)
        pieChart = v.findViewById(R.id.pieChart)
        etSearch = v.findViewById(R.id.etSearch)
        tvPercentage = v.findViewById(R.id.tvPercentage)

        //set color swipe refresh
        swipeRefresh.setColorSchemeColors(*intArrayOf(
            ContextCompat.getColor(context!!, R.color.colorPrimaryDark),
            ContextCompat.getColor(context!!, R.color.green_dashboard_moving),
            ContextCompat.getColor(context!!, R.color.orange_scorecard)
        ))

        // Listeners are attached before the presenters exist; they reach the presenter only on a
        // user action, which cannot happen before this method returns.
        setListener()
        // Needs an attached context. Every view and presenter is built here, so the lateinit
        // fields are ready before onResume starts the first load.
        sharedPref = SharedPrefManager(context!!)
        presenter = ScorecardPresenter(this, requireContext())
        presenterFleetsGrouping = FleetsGroupingPresenter(this, requireContext())
        setPieChartSettings()
        return v
    }

    override fun onPause() {
        super.onPause()
        // Cancels the work of both presenters and marks the fragment inactive, so a response
        // already on its way neither updates views nor requests another page.
        disposeAll()
    }

    /**
     * Also stops the refresh spinner, because the load that would have cleared it has just been
     * cancelled.
     */
    private fun disposeAll() {
        presenter.disposeThis()
        presenterFleetsGrouping.disposeThis()
        swipeRefresh.isRefreshing = false
        isFragmentActive = false
    }

    override fun onResume() {
        super.onResume()
        // The flag must be set before reloading, because the page callbacks request further pages
        // only while it is true.
        isFragmentActive = true
        // Always restarts the vehicle list on resume, whichever tab was showing; once the load
        // finishes, setDataToUIVehicle marks the vehicle tab as current.
        reloadDataScorecardVehicle()
    }

    /**
     * Hides the list container and shows the percentage text that the page callbacks update. The
     * spinner is shown unless both pagination flags are set.
     */
    override fun showLoading() {
        if (!isDataFromPaginationVehicle || !isDataFromPaginationDriver)
            swipeRefresh.isRefreshing = true
        tvErrorMessage.visibility = View.GONE
        tvPercentage.visibility = View.VISIBLE
        root_layout.visibility = View.GONE
    }

    /**
     * Undoes showLoading: the list container comes back and the percentage text is hidden.
     */
    override fun hideLoading() {
        if (!isDataFromPaginationVehicle || !isDataFromPaginationDriver)
            swipeRefresh.isRefreshing = false
        tvPercentage.visibility = View.GONE
        root_layout.visibility = View.VISIBLE
    }

    /**
     * Forwards the fleet groups to the vehicle child fragment. Before the first vehicle load
     * interfaceVehicle is null, so the list is dropped.
     */
    override fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>) {
        interfaceVehicle?.setNewDataFleets(model)
    }

    /**
     * Called once for each fetched vehicle page. It appends the page to the buffer, and while the
     * buffer is smaller than the server total and the fragment is active, it requests the page the
     * counter names. Once the buffer holds the total, it merges and shows the rows. Example with
     * pages of 100 rows and a total of 250: after page 1 the buffer holds 100 and page 2 is
     * requested. After page 2 it holds 200 and 50 remain, so the done flag is set and page 3 is
     * requested. After page 3 it holds 250 and the merge runs.
     */
    override fun callScorecardVehicleFinished(model: ScorecardVehicleModel) {
        // A counter of 1 means this is the first page of a new load, so the previous buffer is
        // discarded.
        if (totalSucceededHitScorecardVehicleApi == 1) {
            dataScorecardVehicles = ArrayList()
            isLoadingAllDataScorecardVehicleDone = false
            tvPercentage.text = "0%"
        }
        // Keeps the latest response as the envelope whose list is replaced by the whole buffer
        // when merging.
        modelScorecardVehicle = model
        totalSucceededHitScorecardVehicleApi += 1

        model.data.data.forEach {
            dataScorecardVehicles.add(it)
        }

        // Once the counter reaches 99999, the buffer is shown as it stands and no further page is
        // requested.
        if (totalSucceededHitScorecardVehicleApi < 99999) {
            // Example: 150 buffered rows of a 400 total gives 150/400*100 = 37.5, which toInt
            // truncates to 37, shown as "37%".
            val currentPercentage = ((dataScorecardVehicles.size.toFloat() / model.data.total) * 100).toInt()
            tvPercentage.text = "${currentPercentage}%"
            if (dataScorecardVehicles.size < model.data.total) {
                // While inactive, no next request is sent and nothing is merged, so the load stops
                // here until the next onResume or reload.
                if (isFragmentActive) {
                    if (model.data.total - dataScorecardVehicles.size < 100) {
                        isLoadingAllDataScorecardVehicleDone = true
                    }
                    presenter.getScorecardVehicles(
                        sharedPref.token!!,
                        UtilsManager.getMonth(),
                        UtilsManager.getYear(),
                        totalSucceededHitScorecardVehicleApi
                    )
                }
            } else {
                mergeDataAndSetToUIVehicle()
            }
        } else {
            isLoadingAllDataScorecardVehicleDone = true
            mergeDataAndSetToUIVehicle()
        }

        Log.d("Scorecard", "total data list : ${dataScorecardVehicles.size} total data server : ${model.data.total} page ${totalSucceededHitScorecardVehicleApi - 1}")
    }

    /**
     * Replaces the last page's list with the whole buffer before showing it, so the child fragment
     * receives every row of the load. After onPause it returns early and leaves the buffer
     * untouched.
     */
    private fun mergeDataAndSetToUIVehicle() {
        isDataFromPaginationVehicle = false
        if (!isFragmentActive) return
        swipeRefresh.isRefreshing = false
        tvPercentage.visibility = View.GONE
        tvPercentage.text = ""
        modelScorecardVehicle.data.data = dataScorecardVehicles
        setDataToUIVehicle(modelScorecardVehicle)
    }

    /**
     * With a successful status, it builds each row's vehicleModel for the search box. It then
     * either appends rows to the current child list (pagination flag set) or creates a new
     * ScorecardVehicleFragment, and redraws the pie from the category counts.
     */
    private fun setDataToUIVehicle(model: ScorecardVehicleModel) {
        if (model.status) {
            isDataVehicleLoaded = true
            totalDataVehicle = model.data.total
            // vehicleModel is the brand and the model joined by a space; for example, brand "AB"
            // and model "12" give "AB 12".
            for (i in model.data.data.indices) {
                val modelName = "${model.data.data[i].vehicle.brand} ${model.data.data[i].vehicle.model}"
                model.data.data[i].vehicleModel = modelName
            }

            // Added to the running counts here; the new-fragment path below overwrites them with
            // the counts of this list alone.
            totalGoodVehicle += UtilsManager.filterDataScore(model.data.data, 1).size
            totalMediumVehicle += UtilsManager.filterDataScore(model.data.data, 2).size
            totalBadVehicle += UtilsManager.filterDataScore(model.data.data, 3).size
            // Append path. The second argument to addNewData says whether the count for the
            // selected list type has reached the server total; for example, 300 rows counted
            // against a total of 300 passes true.
            if (isDataFromPaginationVehicle) {
                if (isFragmentActive) {
                    if (pageTypePaginationVehicle == Constant.ScoreListType.ALL.type) {
                        totalAllVehicle += model.data.data.size
                        interfaceVehicle?.addNewData(model.data.data, totalAllVehicle >= totalDataVehicle)
                    } else if (pageTypePaginationVehicle == Constant.ScoreListType.GOOD.type) {
                        interfaceVehicle?.addNewData(model.data.data, totalGoodVehicle >= totalDataVehicle)
                    } else if (pageTypePaginationVehicle == Constant.ScoreListType.MEDIUM.type) {
                        interfaceVehicle?.addNewData(model.data.data, totalMediumVehicle >= totalDataVehicle)
                    } else if (pageTypePaginationVehicle == Constant.ScoreListType.BAD.type) {
                        interfaceVehicle?.addNewData(model.data.data, totalBadVehicle >= totalDataVehicle)
                    }
                }
            } else {
                // Full-load path: a new child fragment replaces whatever is in root_layout and
                // becomes the target of later fleet, search and append calls.
                val fragment: ScorecardVehicleFragment = ScorecardVehicleFragment.newInstanceVehicle(model)
                fragment.setOnScorecardListListener(onScorecardVehicleListener)
                currentVehicleOrDriverPage = Constant.ScoreViewType.VEHICLE
                if (isFragmentActive) {
                    childFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, "").commit()
                    interfaceVehicle = fragment
                    // The counts start over from this list, which drops the sums added above.
                    totalAllVehicle = model.data.data.size
                    totalGoodVehicle = UtilsManager.filterDataScore(model.data.data, 1).size
                    totalMediumVehicle = UtilsManager.filterDataScore(model.data.data, 2).size
                    totalBadVehicle = UtilsManager.filterDataScore(model.data.data, 3).size
                    // The child's pager builds its pages on its first layout, which the fleets
                    // request's showLoading would prevent by hiding root_layout, so the request is
                    // posted 250 ms later, as the driver page setup is.
                    Handler().postDelayed({
                        if (isFragmentActive) presenterFleetsGrouping.getAllFleetsGrouping(sharedPref.token!!, true)
                    }, 250)
                }
            }
            // Redraws the pie with the counts as they stand after either path.
            if (isFragmentActive)
                setPieChart(totalGoodVehicle, totalMediumVehicle, totalBadVehicle)
            isDataFromPaginationVehicle = false
        } else {
            // A false status leaves the previous list in place and shows only a generic error
            // text.
            Log.e("Dashboard", "message : ${model.message}")
            if (isFragmentActive) {
                tvErrorMessage.visibility = View.VISIBLE
                tvErrorMessage.text = "Error Happen"
            }
        }
    }

    /**
     * Restarts the vehicle load at page 1. When the first page returns,
     * callScorecardVehicleFinished sees the counter at 1 and clears the buffer.
     */
    private fun reloadDataScorecardVehicle() {
        totalSucceededHitScorecardVehicleApi = 1
        isDataFromReloadScorecardVehicle = true
        tvErrorMessage.visibility = View.GONE
        presenter.getScorecardVehicles(
            sharedPref.token!!,
            UtilsManager.getMonth(),
            UtilsManager.getYear(),
            totalSucceededHitScorecardVehicleApi
        )
    }

    /**
     * Same restart for the driver list. It shares the presenter with the vehicle load, so the tab
     * and refresh handlers dispose the presenter before calling it.
     */
    private fun reloadDataScorecardDriver() {
        totalSucceededHitScorecardDriverApi = 1
        isDataFromReloadScorecardDriver = true
        tvErrorMessage.visibility = View.GONE
        presenter.getScorecardDriver(
            sharedPref.token!!,
            UtilsManager.getMonth(),
            UtilsManager.getYear(),
            totalSucceededHitScorecardDriverApi
        )
    }

    /**
     * Driver version of callScorecardVehicleFinished that reads data_driver instead of data. The
     * same counter, percentage and stop rules apply.
     */
    override fun callScorecardDriverFinished(model: ScorecardDriverModel) {
        if (totalSucceededHitScorecardDriverApi == 1) {
            dataScorecardDrivers = ArrayList()
            isLoadingAllDataScorecardDriverDone = false
            tvPercentage.text = "0%"
        }

        modelScorecardDriver = model
        totalSucceededHitScorecardDriverApi += 1

        model.data_driver.data.forEach {
            dataScorecardDrivers.add(it)
        }

        if (totalSucceededHitScorecardDriverApi < 99999) {
            val currentPercentage = ((dataScorecardDrivers.size.toFloat() / model.data_driver.total) * 100).toInt()
            tvPercentage.text = "${currentPercentage}%"
            if (dataScorecardDrivers.size < model.data_driver.total) {
                if (isFragmentActive) {
                    if (model.data_driver.total - dataScorecardDrivers.size < 100) {
                        isLoadingAllDataScorecardDriverDone = true
                    }
                    presenter.getScorecardDriver(
                        sharedPref.token!!,
                        UtilsManager.getMonth(),
                        UtilsManager.getYear(),
                        totalSucceededHitScorecardDriverApi
                    )
                }
            } else {
                mergeDataAndSetToUIDriver()
            }
        } else {
            isLoadingAllDataScorecardDriverDone = true
            mergeDataAndSetToUIDriver()
        }

        Log.d("Scorecard", "total data list : ${dataScorecardDrivers.size} total data server : ${model.data_driver.total} page ${totalSucceededHitScorecardDriverApi - 1}")
    }

    /**
     * Same merge for drivers. modelScorecardDriver is set by the first page, so it exists whenever
     * the buffer does.
     */
    private fun mergeDataAndSetToUIDriver() {
        isDataFromPaginationDriver = false
        if (!isFragmentActive) return
        swipeRefresh.isRefreshing = false
        tvPercentage.visibility = View.GONE
        tvPercentage.text = ""
        modelScorecardDriver.data_driver.data = dataScorecardDrivers
        setDataToUIDriver(modelScorecardDriver)
    }

    /**
     * Unlike the vehicle version, it adds to the running counts only on the append path, builds no
     * per-row name, and ignores a false status without showing an error.
     */
    private fun setDataToUIDriver(model: ScorecardDriverModel) {
        if (model.status) {
            isDataDriverLoaded = true
            totalDataDriver = model.data_driver.total
            if (isDataFromPaginationDriver) {
                totalAllDriver += model.data_driver.data.size
                totalGoodDriver += UtilsManager.filterDataScoreDriver(model.data_driver.data, 1).size
                totalMediumDriver += UtilsManager.filterDataScoreDriver(model.data_driver.data, 2).size
                totalBadDriver += UtilsManager.filterDataScoreDriver(model.data_driver.data, 3).size
                if (isFragmentActive) {
                    if (pageTypePaginationDriver == Constant.ScoreListType.ALL.type) {
                        interfaceDriver?.addNewData(model.data_driver.data, totalAllDriver >= totalDataDriver)
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.GOOD.type) {
                        interfaceDriver?.addNewData(model.data_driver.data, totalGoodDriver >= totalDataDriver)
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.MEDIUM.type) {
                        interfaceDriver?.addNewData(model.data_driver.data, totalMediumDriver >= totalDataDriver)
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.BAD.type) {
                        interfaceDriver?.addNewData(model.data_driver.data, totalBadDriver >= totalDataDriver)
                    }
                    // Clears the child's loading state after each appended page.
                    interfaceDriver?.setIsLoadingData(false)
                }
            } else {
                val fragment: ScorecardDriverFragment = ScorecardDriverFragment.newInstance(model)
                fragment.setOnScorecardListListener(onScorecardDriverListener)
                currentVehicleOrDriverPage = Constant.ScoreViewType.DRIVER
                // The child is replaced only while the fragment is active, but interfaceDriver and
                // the counts are set either way.
                if (isFragmentActive) childFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, "").commit()
                interfaceDriver = fragment
                totalAllDriver = model.data_driver.data.size
                totalGoodDriver = UtilsManager.filterDataScoreDriver(model.data_driver.data, 1).size
                totalMediumDriver = UtilsManager.filterDataScoreDriver(model.data_driver.data, 2).size
                totalBadDriver = UtilsManager.filterDataScoreDriver(model.data_driver.data, 3).size

                // After 250 ms, tells the new child that it is on page 1 and whether the count for
                // the selected list type already reaches the total; for example, 120 rows of a 120
                // total passes true.
                Handler().postDelayed({
                    if (!isFragmentActive) return@postDelayed
                    if (pageTypePaginationDriver == Constant.ScoreListType.ALL.type) {
                        interfaceDriver?.setPagePagination(1, totalAllDriver >= totalDataDriver)
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.GOOD.type) {
                        interfaceDriver?.setPagePagination(1, totalGoodDriver >= totalDataDriver)
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.MEDIUM.type) {
                        interfaceDriver?.setPagePagination(1, totalMediumDriver >= totalDataDriver)
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.BAD.type) {
                        interfaceDriver?.setPagePagination(1, totalBadDriver >= totalDataDriver)
                    }
                }, 250)
            }
            if (isFragmentActive) setPieChart(totalGoodDriver, totalMediumDriver, totalBadDriver)
            isDataFromPaginationDriver = false
        }
    }

    /**
     * If the current tab has already received at least one page (counter above 1), it shows the
     * buffered rows instead of an error, so a later failed page keeps the partial data. Otherwise
     * it hides the list and shows the message. Example: pages 1 and 2 succeed and page 3 fails;
     * the counter is 3, so the rows of both pages are shown.
     */
    override fun showError(msg: String) {
        Log.e("scorecardError", msg)
        if (isFragmentActive) {
            tvPercentage.visibility = View.GONE
            tvPercentage.text = ""
            swipeRefresh.isRefreshing = false
            if (totalSucceededHitScorecardVehicleApi > 1 && currentVehicleOrDriverPage == Constant.ScoreViewType.VEHICLE) {
                mergeDataAndSetToUIVehicle()
            } else if (totalSucceededHitScorecardDriverApi > 1 && currentVehicleOrDriverPage == Constant.ScoreViewType.DRIVER) {
                mergeDataAndSetToUIDriver()
            } else {
                tvErrorMessage.visibility = View.VISIBLE
                tvErrorMessage.text = msg
                root_layout.visibility = View.GONE
            }
        }
    }

    /**
     * Fleet group errors are only logged, and the scorecard list stays as it is.
     */
    override fun showErrorDashboardFleetsGrouping(msg: String) {
        Log.e("scorecard", "fleets : $msg")
    }

    override fun onTokenUnauthorized() {
        // Runs only while active, so a response that arrives after onPause does not start a
        // relogin.
        if (isFragmentActive) UtilsManager.doRelogin(activity!!)
    }

    /**
     * The selected tab gets white text and the semibold font; the other tab gets the not-selected
     * blue and the light font.
     */
    private fun setColorTabVeOrDri(type: Constant.ScoreViewType) {
        if (type == Constant.ScoreViewType.VEHICLE) {
            tvVehicle.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            tvDriver.setTextColor(ContextCompat.getColor(context!!, R.color.blue_scorecard_not_selected))
            changeFontTitleVehicleDriver(true)
        } else if (type == Constant.ScoreViewType.DRIVER) {
            tvVehicle.setTextColor(ContextCompat.getColor(context!!, R.color.blue_scorecard_not_selected))
            tvDriver.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            changeFontTitleVehicleDriver(false)
        }
    }

    /**
     * All listeners are registered once, from onCreateView.
     */
    private fun setListener() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Search does nothing until the first vehicle load succeeds, even on the driver tab.
            // It runs only when the trimmed, lowercased text differs from the previous text.
            override fun afterTextChanged(p0: Editable?) {
                if (isDataVehicleLoaded) {
                    val searchText: String = p0.toString().lowercase(Locale.getDefault()).trim()

                    if (currentVehicleOrDriverPage == Constant.ScoreViewType.VEHICLE) { //if vehicle tab is selected
                        if (searchText != searchTextLastChanged) {
                            if (searchText == "") {
                                //if searchText is empty, just show default data list
                                interfaceVehicle?.setNewData(modelScorecardVehicle.data.data)
                            } else {
                                // Matches without regard to case on the name built in
                                // setDataToUIVehicle, the plate number or the score text. For
                                // example, "b 12" matches plate "B 1234 CD", and "8" matches any
                                // score whose text contains an 8, such as 85.
                                val listFiltered: ArrayList<DataScorecardVehicle> = ArrayList()
                                for (model: DataScorecardVehicle in modelScorecardVehicle.data.data) {
                                    // A missing plate or score becomes an empty string, which a
                                    // non-empty search text never matches, so that row can match
                                    // only on its other fields.
                                    val vehicleNumber = model.vehicle.plat_number ?: ""
                                    val vehicleScore = model.score?.toString() ?: ""
                                    val vehicleName = model.vehicleModel.lowercase(Locale.getDefault())
                                    if (vehicleName.contains(searchText) ||
                                        vehicleNumber.lowercase(Locale.getDefault())
                                            .contains(searchText)
                                        || vehicleScore.contains(searchText)
                                    ) {
                                        listFiltered.add(model)
                                    }
                                }
                                interfaceVehicle?.setNewData(listFiltered)
                            }
                        }
                    } else if (currentVehicleOrDriverPage == Constant.ScoreViewType.DRIVER //if driver tab is selected
                        && isDataDriverLoaded
                    ) {
                        if (searchText != searchTextLastChanged) {
                            if (searchText == "") {
                                //if searchText is empty, just show default data list
                                interfaceDriver?.setNewData(modelScorecardDriver.data_driver.data)
                            } else {
                                val listFiltered: ArrayList<DataScorecardDriver> = ArrayList()
                                for (model: DataScorecardDriver in modelScorecardDriver.data_driver.data) {
                                    // A driver's vehicle may be null, so that row can match only
                                    // on the driver name or the score.
                                    val vehicleNumber = model.vehicle?.plat_number ?: ""
                                    val vehicleScore = model.score?.toString() ?: ""
                                    val driverName = model.driver.name.lowercase(Locale.getDefault())
                                    if (driverName.contains(searchText) || vehicleNumber.lowercase(
                                            Locale.getDefault()
                                        ).contains(searchText) || vehicleScore.contains(searchText)
                                    ) {
                                        listFiltered.add(model)
                                    }
                                }
                                interfaceDriver?.setNewData(listFiltered)
                            }
                        }
                    }
                    // Stored for both tabs, so the next edit is compared with it whichever tab is
                    // showing.
                    searchTextLastChanged = searchText
                }
            }

        })
        // Switching to the vehicle tab cancels the driver requests and clears the search box
        // before the current tab changes, so the clearing resets the list of the tab being left.
        tvVehicle.setOnClickListener {
            if (currentVehicleOrDriverPage != Constant.ScoreViewType.VEHICLE) {
                presenter.disposeThis()
                tvPercentage.text = "0%"
                UtilsManager.closeSoftKeyboard(activity!!)
                etSearch.setText("")
                setColorTabVeOrDri(Constant.ScoreViewType.VEHICLE)
                currentVehicleOrDriverPage = Constant.ScoreViewType.VEHICLE
                reloadDataScorecardVehicle()
            }
        }
        // Mirror of the vehicle tab click, for the driver tab.
        tvDriver.setOnClickListener {
            if (currentVehicleOrDriverPage != Constant.ScoreViewType.DRIVER) {
                presenter.disposeThis()
                tvPercentage.text = "0%"
                UtilsManager.closeSoftKeyboard(activity!!)
                etSearch.setText("")
                setColorTabVeOrDri(Constant.ScoreViewType.DRIVER)
                currentVehicleOrDriverPage = Constant.ScoreViewType.DRIVER
                reloadDataScorecardDriver()
            }
        }

        swipeRefresh.setOnRefreshListener {
            // Cancels the pages still loading, so they cannot append into the buffer of the
            // reload started below.
            presenter.disposeThis()
            if (currentVehicleOrDriverPage == Constant.ScoreViewType.VEHICLE) {
                reloadDataScorecardVehicle()
            } else if (currentVehicleOrDriverPage == Constant.ScoreViewType.DRIVER) {
                reloadDataScorecardDriver()
            }
            // The spinner is turned off right after the reload starts rather than when it ends.
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Both fonts are loaded again on each call, that is, on each tab switch.
     */
    private fun changeFontTitleVehicleDriver(isVehicleActive: Boolean) {
        val montserratSemiBold = ResourcesCompat.getFont(context!!, R.font.montserrat_semibold)
        val montserratLight = ResourcesCompat.getFont(context!!, R.font.montserrat_light)
        if (isVehicleActive) {
            tvVehicle.typeface = montserratSemiBold
            tvDriver.typeface = montserratLight
        } else {
            tvVehicle.typeface = montserratLight
            tvDriver.typeface = montserratSemiBold
        }
    }

    /**
     * Applied once from onCreateView; setPieChart later changes only the data. The second
     * setDrawEntryLabels call overrides the first, so entry labels end up enabled, and
     * CustomPieChartRenderer replaces the chart's default renderer.
     */
    private fun setPieChartSettings() {
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.setDragDecelerationFrictionCoef(0.95f)
        pieChart.setDrawHoleEnabled(true)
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
     * Builds one slice for each non-zero category, in good, medium, bad order, each valued as a
     * fraction of their sum. For example, 3, 1 and 0 give a green slice of 0.75, an orange slice
     * of 0.25 and no red slice.
     */
    private fun setPieChart(good: Int, medium: Int, bad: Int) {
        pieChart.animateY(1400, Easing.EaseInOutQuad)
        //create the data
        val entries = ArrayList<PieEntry>()
        val total = good + medium + bad
        val listColor = ArrayList<Int>()
        if (good > 0) {
            val green = ContextCompat.getColor(context!!, R.color.green_scorecard)
            entries.add(PieEntry(good.toFloat() / total, "Good"))
            listColor.add(green)
        }
        if (medium > 0) {
            val orange = ContextCompat.getColor(context!!, R.color.orange_scorecard)
            entries.add(PieEntry(medium.toFloat() / total, "Medium"))
            listColor.add(orange)
        }
        if (bad > 0) {
            val red = ContextCompat.getColor(context!!, R.color.red_scorecard)
            entries.add(PieEntry(bad.toFloat() / total, "Bad"))
            listColor.add(red)
        }
        if (entries.size == 0) { //if good, medium and bad are all zero, show a single full "No Data" slice
            val noDataColor = ContextCompat.getColor(context!!, R.color.colorPrimaryDark)
            entries.add(PieEntry(1f, "No Data"))
            listColor.add(noDataColor)
        }

        val dataSet = PieDataSet(entries, "Data Truck")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        // The colors line up with the entries only because each color is added together with its
        // slice.
        dataSet.colors = listColor
        val data = PieData(dataSet)
        // Values are formatted as percentages to match setUsePercentValues, although
        // setDrawValues(false) keeps them from being drawn.
        data.setValueFormatter(PercentFormatter(pieChart))
        data.setDrawValues(false)
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.GRAY)
        pieChart.setData(data)
        pieChart.invalidate()
    }

    /**
     * Replaces any callback set earlier.
     */
    fun setOnScorecardParentClicked(mOnScorecardParentClicked: OnScorecardParentClicked) {
        onScorecardParentClicked = mOnScorecardParentClicked
    }

    interface OnScorecardParentClicked {
        fun onClick()
    }
}
