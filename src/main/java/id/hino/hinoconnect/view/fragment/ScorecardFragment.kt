/*
 * Shows a monthly scorecard for either vehicles or drivers: a pie chart of good, medium and bad
 * counts, a child list fragment, a search box and two tabs. A reload happens on resume, on a tab
 * click or on pull to refresh. It resets the tab's page counter to 1 and asks ScorecardPresenter
 * for page 1. Each finished page is appended to a shared list and the next page is requested until
 * the list reaches the server total, while tvPercentage shows progress. The full list then goes to
 * setDataToUIVehicle or setDataToUIDriver, which build the child fragment, keep it as
 * interfaceVehicle or interfaceDriver and redraw the chart. isFragmentActive is cleared in onPause
 * and gates page chaining, child replacement and chart drawing, so late responses after a pause do
 * not start requests or change the layout.
 */
package id.hino.hinoconnect.view.fragment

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
import id.hino.hinoconnect.presenter.fleetsgrouping.FleetsGroupingInterface
import id.hino.hinoconnect.presenter.fleetsgrouping.FleetsGroupingPresenter
import id.hino.hinoconnect.presenter.scorecard.ScorecardCommDriverParentInterface
import id.hino.hinoconnect.presenter.scorecard.ScorecardCommVehicleParentInterface
import id.hino.hinoconnect.presenter.scorecard.ScorecardInterface
import id.hino.hinoconnect.presenter.scorecard.ScorecardPresenter
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.utils.CustomPieChartRenderer
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager

import java.util.Locale

/**
 * Both presenters are created with this fragment as their view, so the ScorecardInterface and
 * FleetsGroupingInterface overrides below receive their results.
 */
class ScorecardFragment : Fragment(), ScorecardInterface, FleetsGroupingInterface{

    private lateinit var tvVehicle: TextView
    private lateinit var tvDriver: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var tvErrorMessage: TextView
    private lateinit var root_layout: FrameLayout
    private lateinit var pieChart: PieChart
    private lateinit var etSearch: EditText
    private lateinit var presenter: ScorecardPresenter
    private lateinit var presenterFleetsGrouping: FleetsGroupingPresenter
    private lateinit var modelScorecardDriver: ScorecardDriverModel
    /**
     * Decides which tab onResume, the search box, pull to refresh and showError act on. Starting
     * at VEHICLE makes the first resume load vehicles.
     */
    private var currentVehicleOrDriverPage = Constant.ScoreViewType.VEHICLE

    /**
     * Last query the search watcher handled, kept lowercased and trimmed, so retyping the same
     * query with different case or outer spaces does not refilter.
     */
    private var searchTextLastChanged = ""
    private lateinit var sharedPref: SharedPrefManager
    /**
     * Set once a successful model reaches setDataToUIVehicle or setDataToUIDriver. The search
     * watcher does nothing until isDataVehicleLoaded is true, and driver search also needs
     * isDataDriverLoaded.
     */
    private var isDataDriverLoaded = false
    private var isDataVehicleLoaded = false
    private var onScorecardParentClicked: OnScorecardParentClicked? = null
    /**
     * Listener handed to each new vehicle child when it is built; the driver listener below is
     * handled the same way for driver children.
     */
    private var onScorecardVehicleListener: ScorecardVehicleFragment.OnScorecardVehicleListener? = null
    private var onScorecardDriverListener: ScorecardDriverFragment.OnScorecardDriverListener? = null
    /**
     * Current vehicle child, reached through its comm interface. It is replaced each time a new
     * vehicle child is built and receives search results, extra pages and fleet groups.
     */
    private var interfaceVehicle: ScorecardCommVehicleParentInterface? = null
    private var interfaceDriver: ScorecardCommDriverParentInterface? = null
    private lateinit var modelScorecardVehicle: ScorecardVehicleModel

    //visible state view
    private lateinit var tvPercentage: TextView

    //data for pagination variable
    private lateinit var dataScorecardVehicles: ArrayList<DataScorecardVehicle>
    /**
     * Number of the next vehicle page to request. A reload sets it to 1 and each finished page
     * bumps it, so 1 also marks the first page of a new load. showError reads a value above 1 as
     * at least one page already received.
     */
    private var totalSucceededHitScorecardVehicleApi = 1
    private var isLoadingAllDataScorecardVehicleDone = false
    private var totalAllVehicle = 0
    private var totalGoodVehicle = 0
    private var totalMediumVehicle = 0
    private var totalBadVehicle = 0
    private var totalDataVehicle = 0
    /**
     * True between onResume and onPause. Async callbacks check it before replacing children,
     * requesting more pages, drawing the chart or starting a relogin.
     */
    private var isFragmentActive = false

    private var totalAllDriver = 0
    private var totalGoodDriver = 0
    private var totalMediumDriver = 0
    private var totalBadDriver = 0
    private var totalDataDriver = 0
    /**
     * List type used to choose which running count (all, good, medium or bad) is compared with the
     * server total when telling a child whether every row is in.
     */
    private var pageTypePaginationVehicle = Constant.ScoreListType.ALL.type
    private var pageTypePaginationDriver = Constant.ScoreListType.ALL.type

    private var totalSucceededHitScorecardDriverApi = 1
    private var isLoadingAllDataScorecardDriverDone = false
    private lateinit var dataScorecardDrivers: ArrayList<DataScorecardDriver>
    /**
     * When true, setDataToUIVehicle appends rows to the existing child instead of building a new
     * one. mergeDataAndSetToUIVehicle clears it before each full load.
     */
    private var isDataFromPaginationVehicle = false
    private var isDataFromPaginationDriver = false

    private var isDataFromReloadScorecardVehicle = false
    private var isDataFromReloadScorecardDriver = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up first because setListener and setPieChartSettings below use these
        // lateinit fields.
        val rootView = inflater.inflate(R.layout.fragment_scorecard, container, false)

        tvVehicle = rootView.findViewById(R.id.tvVehicle)
        tvDriver = rootView.findViewById(R.id.tvDriver)
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh)
        tvErrorMessage = rootView.findViewById(R.id.tvErrorMessage)
        root_layout = rootView.findViewById(R.id.root_layout)
        pieChart = rootView.findViewById(R.id.pieChart)
        etSearch = rootView.findViewById(R.id.etSearch)
        tvPercentage = rootView.findViewById(R.id.tvPercentage)


        // The pull-to-refresh spinner cycles through primary dark, green and orange.
        swipeRefresh.setColorSchemeColors(
            *intArrayOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimaryDark
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green_dashboard_moving
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.orange_scorecard
                )
            )
        )
        // setListener only registers callbacks, so sharedPref and the presenters can be created
        // after it: the callbacks read them only when they fire.
        setListener()
        sharedPref = SharedPrefManager(requireContext())
        presenter = ScorecardPresenter(this)
        presenterFleetsGrouping = FleetsGroupingPresenter(this)
        // Chart styling and the custom renderer are set once here; setPieChart later only swaps in
        // new data.
        setPieChartSettings()
        return rootView
    }


    override fun onPause() {
        super.onPause()
        // Disposing here means pages arriving after a pause are not chained into more requests,
        // and onResume starts a fresh load.
        disposeAll()
    }

    /**
     * Disposes both presenters, stops the spinner and marks the fragment inactive, which makes
     * later callbacks skip their UI and request steps.
     */
    private fun disposeAll() {
        presenter.disposeThis()
        presenterFleetsGrouping.disposeThis()
        swipeRefresh.isRefreshing = false
        isFragmentActive = false
    }

    /**
     * Every resume starts a fresh load of the shown tab, vehicle or driver, from page 1.
     */
    override fun onResume() {
        super.onResume()
        // Set before the reload so the page callbacks accept the responses and keep requesting
        // pages.
        isFragmentActive = true
        if (currentVehicleOrDriverPage == Constant.ScoreViewType.DRIVER) {
            reloadDataScorecardDriver()
        } else {
            reloadDataScorecardVehicle()
        }
    }


    /**
     * Hides the list container and error text and shows tvPercentage, which the page callbacks
     * fill with load progress.
     */
    override fun showLoading() {
        if (!isDataFromPaginationVehicle || !isDataFromPaginationDriver) {
            swipeRefresh.isRefreshing = true
        }

        tvErrorMessage.visibility = View.GONE
        tvPercentage.visibility = View.VISIBLE
        root_layout.visibility = View.GONE

    }

    /**
     * Reverses showLoading's visibility: the percentage goes away and root_layout with the child
     * list comes back.
     */
    override fun hideLoading() {
        if (!isDataFromPaginationVehicle || !isDataFromPaginationDriver) {
            swipeRefresh.isRefreshing = false
        }

        tvPercentage.visibility = View.GONE
        root_layout.visibility = View.VISIBLE
    }


    /**
     * Fleet groups are handed to the current vehicle child; if no vehicle child has been set yet,
     * they are dropped.
     */
    override fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>) {
        interfaceVehicle?.setNewDataFleets(model)
    }

    /**
     * Handles one page of vehicle scores, then either asks for the next page or shows all gathered
     * rows. Example with pages of 100 and a total of 350: page 1 leaves 100 rows, shows "28%" and
     * requests page 2; page 4 brings the list to 350, so the merge runs.
     */
    override fun callScorecardVehicleFinished(model: ScorecardVehicleModel) {

        // A counter of 1 means this is the first page of a reload, so the accumulated list and the
        // progress text start again from empty.
        if (totalSucceededHitScorecardVehicleApi == 1) {
            dataScorecardVehicles = arrayListOf()
            isLoadingAllDataScorecardVehicleDone = false
            tvPercentage.text = "0%"
        }
        // The latest page model is kept. Its row list is later replaced by the accumulated list,
        // so its total and status come from the last page received.
        modelScorecardVehicle = model
        // After this increment the counter holds the number of the next page to request; the log
        // below prints it minus one as the page just received.
        totalSucceededHitScorecardVehicleApi++

        for (i in model.data.data) {
            dataScorecardVehicles.add(i)
        }

        // Once the counter reaches 99999, no more pages are requested and the rows gathered so far
        // are shown.
        if (totalSucceededHitScorecardVehicleApi < 99999) {
            val totalDataList = dataScorecardVehicles.size
            // Float division, so 100 of 350 gives 28.57, shown as "28%" because toInt truncates.
            // With a server total of 0 the result is NaN and toInt gives 0; since 0 is not less
            // than 0, the list is shown at once.
            val currentPercentage = totalDataList.toFloat() / model.data.total * 100
            val currentPercentageText = "${currentPercentage.toInt()}%"
            tvPercentage.text = currentPercentageText
            if (totalDataList < model.data.total) {
                // No further page is requested while paused, so an interrupted load stays partial
                // until onResume reloads from page 1.
                if (isFragmentActive) {
                    if (model.data.total - totalDataList < 100) {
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
        Log.d(
            "Scorecard",
            "total data list : ${dataScorecardVehicles.size} total data server : ${model.data.total} page ${totalSucceededHitScorecardVehicleApi - 1}"
        )

    }

    /**
     * Final step of a vehicle load: clears the progress UI and passes the last page model, now
     * carrying every gathered row, to setDataToUIVehicle. It is skipped while paused.
     */
    private fun mergeDataAndSetToUIVehicle() {
        isDataFromPaginationVehicle = false

        if (isFragmentActive) {
            swipeRefresh.isRefreshing = false
            tvPercentage.visibility = View.GONE
            tvPercentage.text = ""
            // Swapping in the accumulated list makes the child and the search watcher see every
            // page, not only the last one.
            modelScorecardVehicle.data.data = dataScorecardVehicles
            setDataToUIVehicle(modelScorecardVehicle)
        }
    }


    /**
     * Builds or extends the vehicle list from a model and updates the good, medium and bad counts
     * behind the pie chart. A false status only shows a generic error text.
     */
    private fun setDataToUIVehicle(model: ScorecardVehicleModel) {
        if (model.status) {
            isDataVehicleLoaded = true
            totalDataVehicle = model.data.total

            // vehicleModel is built as brand, a space and model (brand "X" and model "Y" give "X
            // Y"); the search watcher matches queries against this field.
            for (i in model.data.data.indices) {
                model.data.data[i].vehicleModel =
                    model.data.data[i].vehicle.brand + " " + model.data.data[i].vehicle.model
            }

            // Rows are bucketed by UtilsManager.filterDataScore with 1, 2 and 3, matching the
            // good, medium and bad order passed to setPieChart. The counts are added here and then
            // overwritten below when a new child is built.
            totalGoodVehicle +=
                UtilsManager.filterDataScore(model.data.data, 1).size
            totalMediumVehicle +=
                UtilsManager.filterDataScore(model.data.data, 2).size
            totalBadVehicle += UtilsManager.filterDataScore(model.data.data, 3)
                .size

            // Pagination path: rows go to the existing child through addNewData, with a flag that
            // is true once the count for the selected list type reaches the server total. For
            // example, 300 good rows against a total of 300 gives true.
            if (isDataFromPaginationVehicle) {
                if (isFragmentActive) {
                    if (pageTypePaginationVehicle == Constant.ScoreListType.ALL.type) {
                        totalAllVehicle += model.data.data.size
                        interfaceVehicle?.addNewData(
                            model.data.data,
                            totalAllVehicle >= totalDataVehicle
                        )
                    } else if (pageTypePaginationVehicle == Constant.ScoreListType.GOOD.type) {
                        interfaceVehicle?.addNewData(
                            model.data.data,
                            totalGoodVehicle >= totalDataVehicle
                        )
                    } else if (pageTypePaginationVehicle == Constant.ScoreListType.MEDIUM.type) {
                        interfaceVehicle?.addNewData(
                            model.data.data,
                            totalMediumVehicle >= totalDataVehicle
                        )
                    } else if (pageTypePaginationVehicle == Constant.ScoreListType.BAD.type) {
                        interfaceVehicle?.addNewData(
                            model.data.data,
                            totalBadVehicle >= totalDataVehicle
                        )
                    }
                }

            } else {
                // Full load: a new child replaces whatever sits in root_layout, and the counts
                // restart from this model alone.
                val newFragment = ScorecardVehicleFragment.newInstanceVehicle(model)
                newFragment.setOnScorecardListListener(onScorecardVehicleListener)
                this.currentVehicleOrDriverPage = Constant.ScoreViewType.VEHICLE
                if (isFragmentActive) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.root_layout, newFragment, "")
                        .commit()
                    // The child is kept as interfaceVehicle so later pages, search results and
                    // fleet groups reach it.
                    this.interfaceVehicle =
                        newFragment
                    // Counts are assigned rather than added, undoing the += above, so a reload
                    // does not double them.
                    totalAllVehicle =
                        model.data.data.size
                    totalGoodVehicle =
                        UtilsManager.filterDataScore(model.data.data, 1).size
                    totalMediumVehicle =
                        UtilsManager.filterDataScore(model.data.data, 2).size
                    totalBadVehicle = UtilsManager.filterDataScore(model.data.data, 3)
                        .size
                    // Fleet groups are requested only after interfaceVehicle is set, because
                    // callDashboardFleetsGroupingFinished hands them to that child. The child's
                    // pager builds its pages on its first layout, which the request's showLoading
                    // would prevent by hiding root_layout, so the request is posted 250 ms later.
                    Handler().postDelayed({
                        if (isFragmentActive) presenterFleetsGrouping.getAllFleetsGrouping(sharedPref.token!!, true)
                    }, 250)
                }

            }


            // The chart is redrawn from the current counts on both the pagination and the
            // full-load path.
            if (isFragmentActive)
                setPieChart(
                    totalGoodVehicle,
                    totalMediumVehicle,
                    totalBadVehicle
                )

            isDataFromPaginationVehicle = false
        } else {
            // On a failed status, the server message goes to the log only; the user sees a fixed
            // text.
            Log.e("Dashboard", "message : ${model.message}")
            if (isFragmentActive) {
                tvErrorMessage.visibility = View.VISIBLE
                tvErrorMessage.text = "Error Happen"
            }
        }
    }

    /**
     * Starts a vehicle load from page 1; callScorecardVehicleFinished then pulls the remaining
     * pages one at a time.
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
     * Driver counterpart of reloadDataScorecardVehicle; its pages arrive in
     * callScorecardDriverFinished.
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
     * Same page loop as the vehicle callback, run over model.data_driver with the driver counter.
     * Each page is appended to dataScorecardDrivers, and the next page is requested while the list
     * is shorter than the server total. Example: with a total of 150 and a first page of 100 rows,
     * "66%" is shown and page 2 is requested.
     */
    override fun callScorecardDriverFinished(model: ScorecardDriverModel) {

        if (totalSucceededHitScorecardDriverApi == 1) {
            dataScorecardDrivers = arrayListOf()
            isLoadingAllDataScorecardDriverDone = false
            tvPercentage.text = "0%"
        }
        modelScorecardDriver = model
        totalSucceededHitScorecardDriverApi++

        for (i in model.data_driver.data) {
            dataScorecardDrivers.add(i)
        }

        if (totalSucceededHitScorecardDriverApi < 99999) {
            val totalDataList = dataScorecardDrivers.size
            val currentPercentage = totalDataList.toFloat() / model.data_driver.total * 100
            val currentPercentageText = "${currentPercentage.toInt()}%"
            tvPercentage.text = currentPercentageText
            if (totalDataList < model.data_driver.total) {
                if (isFragmentActive) {
                    if (model.data_driver.total - totalDataList < 100) {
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
        Log.d(
            "Scorecard",
            "total data list : ${dataScorecardDrivers.size} total data server : ${model.data_driver.total} page ${totalSucceededHitScorecardDriverApi - 1}"
        )
    }

    /**
     * Driver counterpart of mergeDataAndSetToUIVehicle: the last page model receives the full
     * driver list and goes to setDataToUIDriver.
     */
    private fun mergeDataAndSetToUIDriver() {
        isDataFromPaginationDriver = false

        if (isFragmentActive) {
            swipeRefresh.isRefreshing = false
            tvPercentage.visibility = View.GONE
            tvPercentage.text = ""
            // Replacing the rows gives the child and driver search every gathered page.
            modelScorecardDriver.data_driver.data = dataScorecardDrivers
            setDataToUIDriver(modelScorecardDriver)
        }
    }


    /**
     * Builds or extends the driver child list and redraws the chart from driver counts. Unlike the
     * vehicle path, a false status falls through here and no error text is set.
     */
    private fun setDataToUIDriver(model: ScorecardDriverModel) {
        if (model.status) {
            isDataDriverLoaded = true
            totalDataDriver = model.data_driver.total

            // On this path, counts are only added to, and after addNewData the child is told that
            // loading has stopped.
            if (isDataFromPaginationDriver) {
                totalAllDriver += model.data_driver.data.size
                totalGoodDriver += UtilsManager.filterDataScoreDriver(model.data_driver.data, 1).size
                totalMediumDriver += UtilsManager.filterDataScoreDriver(model.data_driver.data, 2).size
                totalBadDriver += UtilsManager.filterDataScoreDriver(model.data_driver.data, 3).size

                if (isFragmentActive) {
                    if (pageTypePaginationDriver == Constant.ScoreListType.ALL.type) {
                        interfaceDriver?.addNewData(
                            model.data_driver.data,
                            totalAllDriver >= totalDataDriver
                        )
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.GOOD.type) {
                        interfaceDriver?.addNewData(
                            model.data_driver.data,
                            totalGoodDriver >= totalDataDriver
                        )
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.MEDIUM.type) {
                        interfaceDriver?.addNewData(
                            model.data_driver.data,
                            totalMediumDriver >= totalDataDriver
                        )
                    } else if (pageTypePaginationDriver == Constant.ScoreListType.BAD.type) {
                        interfaceDriver?.addNewData(
                            model.data_driver.data,
                            totalBadDriver >= totalDataDriver
                        )
                    }
                    interfaceDriver?.setIsLoadingData(false)
                }

            } else {
                // A new driver child replaces root_layout while active. It is kept as
                // interfaceDriver so search results and later pages reach it.
                val newFragment = ScorecardDriverFragment.newInstance(model)
                newFragment.setOnScorecardListListener(onScorecardDriverListener)
                this.currentVehicleOrDriverPage = Constant.ScoreViewType.DRIVER
                if (isFragmentActive)
                    childFragmentManager.beginTransaction()
                        .replace(R.id.root_layout, newFragment, "")
                        .commit()

                this.interfaceDriver =
                    newFragment
                // Counts restart from this model. For example, 120 rows with 70 scored 1, 30
                // scored 2 and 20 scored 3 give 120, 70, 30 and 20.
                totalAllDriver =
                    model.data_driver.data.size
                totalGoodDriver =
                    UtilsManager.filterDataScoreDriver(model.data_driver.data, 1).size
                totalMediumDriver =
                    UtilsManager.filterDataScoreDriver(model.data_driver.data, 2).size
                totalBadDriver =
                    UtilsManager.filterDataScoreDriver(model.data_driver.data, 3)
                        .size

                // pass the pagination state to the new child fragment after a short delay
                Handler().postDelayed({
                    if (isFragmentActive) {
                        // Page 1 is reported with a flag that is true once the selected type's
                        // count reaches totalDataDriver, for example 120 of 120 for ALL.
                        if (pageTypePaginationDriver == Constant.ScoreListType.ALL.type) {
                            interfaceDriver?.setPagePagination(
                                1,
                                totalAllDriver >= totalDataDriver
                            )
                        } else if (pageTypePaginationDriver == Constant.ScoreListType.GOOD.type) {
                            interfaceDriver?.setPagePagination(
                                1,
                                totalGoodDriver >= totalDataDriver
                            )
                        } else if (pageTypePaginationDriver == Constant.ScoreListType.MEDIUM.type) {
                            interfaceDriver?.setPagePagination(
                                1,
                                totalMediumDriver >= totalDataDriver
                            )
                        } else if (pageTypePaginationDriver == Constant.ScoreListType.BAD.type) {
                            interfaceDriver?.setPagePagination(
                                1,
                                totalBadDriver >= totalDataDriver
                            )
                        }
                    }
                }, 250)

            }

            if (isFragmentActive)
                setPieChart(
                    totalGoodDriver,
                    totalMediumDriver,
                    totalBadDriver
                )

            isDataFromPaginationDriver = false
        }
    }

    /**
     * Presenter failure. If the current tab already received at least one page in this load, the
     * rows gathered so far are shown instead of an error. Example: pages 1 to 3 succeed and page 4
     * fails; the counter is 4, so three pages are shown.
     */
    override fun showError(msg: String) {
        Log.e("scorecardError", msg)
        if (isFragmentActive) {
            tvPercentage.visibility = View.GONE
            tvPercentage.text = ""
            swipeRefresh.isRefreshing = false
            if (this.totalSucceededHitScorecardVehicleApi > 1 && this.currentVehicleOrDriverPage == Constant.ScoreViewType.VEHICLE) {
                mergeDataAndSetToUIVehicle()
            } else if (this.totalSucceededHitScorecardDriverApi > 1 && this.currentVehicleOrDriverPage == Constant.ScoreViewType.DRIVER) {
                mergeDataAndSetToUIDriver()
            } else {
                // When nothing has loaded yet, the message replaces the list container.
                tvErrorMessage.visibility = View.VISIBLE
                tvErrorMessage.text = msg
                root_layout.visibility = View.GONE
            }
        }
    }

    /**
     * Fleet-group failures are only logged; the scorecard stays on screen.
     */
    override fun showErrorDashboardFleetsGrouping(msg: String) {
        Log.e("scorecard", "fleets : $msg")
    }


    /**
     * Relogin needs an attached activity, so it runs only while the fragment is active.
     */
    override fun onTokenUnauthorized() {
        if (isFragmentActive)
            UtilsManager.doRelogin(requireActivity())
    }

    /**
     * Colors the selected tab white and the other in the unselected blue, then swaps the semibold
     * and light fonts to match.
     */
    private fun setColorTabVeOrDri(type: Constant.ScoreViewType) {
        if (type == Constant.ScoreViewType.VEHICLE) {
            tvVehicle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            tvDriver.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue_scorecard_not_selected
                )
            )
            changeFontTitleVehicleDriver(true)
        } else if (type == Constant.ScoreViewType.DRIVER) {
            tvVehicle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue_scorecard_not_selected
                )
            )
            tvDriver.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            changeFontTitleVehicleDriver(false)
        }
    }

    /**
     * Wires the search box, the two tabs and pull to refresh. Each tab switch and each refresh
     * disposes running requests first, so pages from the old load do not feed the new one.
     */
    private fun setListener() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(str: Editable?) {
                if (isDataVehicleLoaded) {
                    // The query is lowercased with the default locale and trimmed, so " B 1234 "
                    // becomes "b 1234".
                    val query = str.toString().lowercase(Locale.getDefault()).trim()
                    if (currentVehicleOrDriverPage == Constant.ScoreViewType.VEHICLE) {
                        // Repeating the last handled query is skipped, so edits that only change
                        // case or outer spaces cause no refiltering.
                        if (query != searchTextLastChanged) {
                            // An empty query restores the full list kept in the page model.
                            if (query == "") {
                                interfaceVehicle?.setNewData(
                                    modelScorecardVehicle.data.data
                                )
                            } else {
                                val listQuery = arrayListOf<DataScorecardVehicle>()
                                // Linear scan over every loaded row; a row matches if the query
                                // appears in vehicleModel, the plate number or the score text.
                                // Scores are matched as plain strings, so "8" matches both 85 and
                                // 78.
                                for (i in 0 until modelScorecardVehicle.data.data.size) {
                                    val numberPlat =
                                        modelScorecardVehicle.data.data[i].vehicle.plat_number
                                            ?: ""
                                    val scoreStr =
                                        modelScorecardVehicle.data.data[i].score?.toString() ?: ""

                                    if (modelScorecardVehicle.data.data[i].vehicleModel.lowercase(Locale.getDefault())
                                            .contains(query) || numberPlat.lowercase(Locale.getDefault())
                                            .contains(query) || scoreStr.contains(query)
                                    ) {
                                        listQuery.add(modelScorecardVehicle.data.data[i])
                                    }
                                }
                                interfaceVehicle?.setNewData(listQuery)
                            }
                        }
                    } else if (currentVehicleOrDriverPage == Constant.ScoreViewType.DRIVER) {
                        // Driver search matches on the driver name, the plate of the linked
                        // vehicle (which may be null) and the score text, and it also needs
                        // isDataDriverLoaded.
                        if (isDataDriverLoaded) {
                            if (query != searchTextLastChanged) {
                                if (query == "") {
                                    interfaceDriver?.setNewData(modelScorecardDriver.data_driver.data)
                                } else {
                                    val listQuery = arrayListOf<DataScorecardDriver>()
                                    for (i in 0 until modelScorecardDriver.data_driver.data.size) {
                                        val numberPlat =
                                            modelScorecardDriver.data_driver.data[i].vehicle?.plat_number
                                                ?: ""
                                        val scoreStr =
                                            modelScorecardDriver.data_driver.data[i].score?.toString() ?: ""

                                        if (modelScorecardDriver.data_driver.data[i].driver.name.lowercase(Locale.getDefault())
                                                .contains(query) || numberPlat.lowercase(Locale.getDefault())
                                                .contains(query) || scoreStr.contains(query)
                                        ) {
                                            listQuery.add(modelScorecardDriver.data_driver.data[i])
                                        }
                                    }
                                    interfaceDriver?.setNewData(listQuery)
                                }
                            }
                        }
                    }
                    // Saved even when no filtering ran, so the next change is compared against it.
                    searchTextLastChanged = query
                }
            }
        })

        // Tab switch. In-flight pages are disposed, the keyboard is closed and the search is
        // cleared before currentVehicleOrDriverPage changes, so the watcher fired by setText("")
        // still acts on the tab being left. A vehicle load then starts from page 1.
        tvVehicle.setOnClickListener {
            if (currentVehicleOrDriverPage != Constant.ScoreViewType.VEHICLE) {
                presenter.disposeThis()
                tvPercentage.text = "0%"
                UtilsManager.closeSoftKeyboard(requireActivity())
                etSearch.setText("")
                setColorTabVeOrDri(Constant.ScoreViewType.VEHICLE)
                currentVehicleOrDriverPage = Constant.ScoreViewType.VEHICLE
                reloadDataScorecardVehicle()
            }
        }

        // Driver tab switch, in the same order as the vehicle tab.
        tvDriver.setOnClickListener {
            if (currentVehicleOrDriverPage != Constant.ScoreViewType.DRIVER) {
                presenter.disposeThis()
                tvPercentage.text = "0%"
                UtilsManager.closeSoftKeyboard(requireActivity())
                etSearch.setText("")
                setColorTabVeOrDri(Constant.ScoreViewType.DRIVER)
                currentVehicleOrDriverPage = Constant.ScoreViewType.DRIVER
                reloadDataScorecardDriver()
            }
        }

        swipeRefresh.setOnRefreshListener {
            // A load still running is disposed first, so its pages cannot land in the new list.
            presenter.disposeThis()
            if (currentVehicleOrDriverPage == Constant.ScoreViewType.VEHICLE) {
                reloadDataScorecardVehicle()
            } else if (currentVehicleOrDriverPage == Constant.ScoreViewType.DRIVER) {
                reloadDataScorecardDriver()
            }
            // The gesture's spinner is stopped right after the reload request is started.
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Both fonts are looked up on every call rather than cached.
     */
    private fun changeFontTitleVehicleDriver(isVehicle: Boolean) {
        val montserratSemibold = ResourcesCompat.getFont(requireContext(), R.font.montserrat_semibold)
        val montserratlight = ResourcesCompat.getFont(requireContext(), R.font.montserrat_light)

        if (isVehicle) {
            tvVehicle.typeface = montserratSemibold
            tvDriver.typeface = montserratlight
        } else {
            tvVehicle.typeface = montserratlight
            tvDriver.typeface = montserratSemibold
        }

    }

    /**
     * One-time chart setup: percentage values, a white hole of radius 56, no legend or
     * description, and drawing through CustomPieChartRenderer with the chart's own animator and
     * viewport handler.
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
        pieChart.legend.isEnabled = false

        pieChart.setDrawEntryLabels(true)
        pieChart.renderer = CustomPieChartRenderer(
            pieChart, pieChart.animator,
            pieChart.viewPortHandler
        )

    }

    /**
     * Turns the three counts into slices and skips any count of zero, so no empty slice or stray
     * color is added. Each entry holds its share of the total: 6, 3 and 1 give 0.6, 0.3 and 0.1.
     * Colors are added in the same order as entries, so each slice keeps its own color.
     */
    private fun setPieChart(good: Int, medium: Int, bad: Int) {
        pieChart.animateY(1400, Easing.EaseInOutQuad)
        val entries = ArrayList<PieEntry>()
        val total = good + medium + bad
        val colors = ArrayList<Int>()

        if (good > 0) {
            val color = ContextCompat.getColor(
                requireContext(),
                R.color.green_scorecard
            )
            val pieGood = PieEntry(good.toFloat() / total, "Good")
            colors.add(color)
            entries.add(pieGood)
        }
        if (medium > 0) {
            val color = ContextCompat.getColor(
                requireContext(),
                R.color.orange_scorecard
            )
            val pieMedium = PieEntry(medium.toFloat() / total, "Medium")
            colors.add(color)
            entries.add(pieMedium)
        }
        if (bad > 0) {
            val color = ContextCompat.getColor(
                requireContext(),
                R.color.red_scorecard
            )
            val pieBad = PieEntry(bad.toFloat() / total, "Bad")
            colors.add(color)
            entries.add(pieBad)
        }
        // When all three counts are zero, a single "No Data" slice in the primary dark color is
        // drawn instead.
        if (entries.size == 0) {
            val color = ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimaryDark
            )
            val pieNoData = PieEntry(bad.toFloat() / total, "No Data")
            colors.add(color)
            entries.add(pieNoData)
        }


        val dataSet = PieDataSet(entries, "Data Truck")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        dataSet.colors =
            colors

        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter(pieChart))
        pieData.setDrawValues(false)
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.GRAY)
        pieChart.data = pieData
        pieChart.invalidate()
    }


    /**
     * Stores a listener for clicks on the scorecard parent; a later call replaces the earlier one.
     */
    fun setOnScorecardParentClicked(mOnScorecardParentClicked: OnScorecardParentClicked) {
        onScorecardParentClicked = mOnScorecardParentClicked
    }


    interface OnScorecardParentClicked {
        fun onClick()
    }
}
