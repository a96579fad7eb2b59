/*
 * Shows a vehicle's trip history for a chosen date range, as a summary of distance, time and trip
 * count plus a horizontal list of trips. A host calls changeData with a vehicle id, which asks the
 * presenter for today's data. The presenter answers through showLoading, hideLoading, callFinished
 * or showError. The spinner picks preset ranges, or switches to a calendar where the user picks a
 * range and confirms it with the select button, and pull-to-refresh reloads from the first of the
 * month to today. Loaded trips go to the adapter and to a registered
 * OnArticleCoordinatClickListener, which also receives taps on a trip.
 */
package id.hino.connect.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.applikeysolutions.cosmocalendar.view.CalendarView

import id.hino.connect.R
import id.hino.connect.model.detailmaps.DetailMapModel
import id.hino.connect.model.detailmaps.Trips
import id.hino.connect.presenter.StringCommInterface
import id.hino.connect.presenter.detailmaps.DetailMapsInterface
import id.hino.connect.presenter.detailmaps.DetailMapsPresenter
import id.hino.connect.utils.CustomSpinner
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.adapter.HistoryMapsAdapter

import java.util.ArrayList

/**
 * Takes vehicle changes from the host through StringCommInterface and request results from
 * DetailMapsPresenter through DetailMapsInterface.
 */
class BottomSheetHistoryTabFragment : Fragment(), StringCommInterface, DetailMapsInterface {

    private val TAG = "BottomSheetHistoryTabFragment"

    private lateinit var tvDistance: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvTrips: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var presenter: DetailMapsPresenter
    private lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Every request, including spinner, calendar and refresh requests, sends this id, so any
     * request made before changeData runs uses "0".
     */
    private var idVehicle: String = "0"

    /**
     * Tells callFinished whether the lateinit adapter already exists, so later results replace its
     * data instead of building a new adapter.
     */
    private var isRecyclerViewSet: Boolean = false;

    private lateinit var spinner: CustomSpinner
    private lateinit var calendarView: CalendarView
    private lateinit var rellaySpinner: RelativeLayout
    private lateinit var scrollViewCalendar: ScrollView
    private lateinit var btnSelect: Button
    private lateinit var viewSilverLiner: View
    /**
     * The two modes understood by setChangeView: the list with the spinner, or the date-range
     * calendar.
     */
    private var VIEW_DEFAULT: Int = 0
    private val VIEW_CALENDAR = 1

    private lateinit var adapter: HistoryMapsAdapter
    private lateinit var onArticleClickListener: HistoryMapsAdapter.OnArticleClickListener
    /**
     * Stays null until setOnArtikelClickListener is called, and taps and filter updates are
     * dropped while it is null.
     */
    private var onArticleCoordinatClickListener: OnArticleCoordinatClickListener? = null

    /**
     * onClick receives the tapped trip, and onFilterChanged receives the whole trip list after
     * each successful load.
     */
    interface OnArticleCoordinatClickListener {
        fun onClick(data: Trips)
        fun onFilterChanged(trips: List<Trips>)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_history_tab, container, false)

        tvDistance = view.findViewById(R.id.tvDistance)
        tvTime = view.findViewById(R.id.tvTime)
        tvTrips = view.findViewById(R.id.tvTrips)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        recyclerView = view.findViewById(R.id.recyclerView)
        // The presenter reports back to this fragment through the DetailMapsInterface callbacks.
        presenter = DetailMapsPresenter(this, requireContext())
        sharedPrefManager = SharedPrefManager(context!!)

        spinner = view.findViewById(R.id.spinner)
        calendarView = view.findViewById(R.id.calendarView)
        rellaySpinner = view.findViewById(R.id.rellaySpinner)
        scrollViewCalendar = view.findViewById(R.id.scrollViewCalendar)
        btnSelect = view.findViewById(R.id.btnSelect)
        viewSilverLiner = view.findViewById(R.id.viewSilverLiner)

        // Both calls use the views looked up above, so they must come after every findViewById.
        setCalendarSettings()
        setListener()

        return view
    }


    /**
     * Stores the id for later requests and loads only today, whatever the spinner currently shows.
     */
    override fun changeData(idVehicle: String) {
        this.idVehicle = idVehicle
        presenter.getDetailVehicleLocation(
            sharedPrefManager.token!!,
            idVehicle,
            UtilsManager.getTodayDateString(),
            UtilsManager.getTodayDateString()
        )
    }

    /**
     * Clears the summary so old values are not shown during the load, and the refreshing flag set
     * here also blocks spinner and calendar requests until hideLoading.
     */
    override fun showLoading() {
        swipeRefresh.isRefreshing = true
        tvDistance.text = ""
        tvTime.text = ""
        tvTrips.text = ""
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    /**
     * When status is true, fields missing from the summary fall back to "0 KM", "0" and "0". A
     * total_distance of 12.5, for example, shows as "12.5 KM". If the summary itself is null, the
     * three views keep their current text, which is empty after showLoading.
     */
    override fun callFinished(model: DetailMapModel) {
        if (model.status) {
            var distance: String = "0 KM"
            var time: String = "0"
            var trips: String = "0"

            if (model.data.summary != null) {

                if (model.data.summary.total_distance != null)
                    distance = model.data.summary.total_distance.toString() + " KM"

                if (model.data.summary.total_timeline != null)
                    time = model.data.summary.total_timeline

                if (model.data.summary.total != null)
                    trips = model.data.summary.total.toString()

                tvDistance.text = distance
                tvTime.text = time
                tvTrips.text = trips
            }

            // The first successful result builds the list, and later ones swap in the new trips
            // and redraw it.
            if (!isRecyclerViewSet) {
                setRecyclerView(model.data.trips)
            } else {
                adapter.setNewData(model.data.trips)
                adapter.notifyDataSetChanged()
            }

            // The host receives the full trip list of every successful load, so it can follow the
            // selected range.
            if (onArticleCoordinatClickListener != null) {
                onArticleCoordinatClickListener!!.onFilterChanged(model.data.trips)
            }
        } else {
            // When status is false, the server message is shown with a hint to reload, and the
            // list and summary stay as they were.
            UtilsManager.showToast(context!!, model.message + " \nPlease swipe to reload")
        }
    }

    override fun showError(msg: String) {
        UtilsManager.showToast(context!!, msg + " \nPlease swipe to reload")
    }

    /**
     * Any value other than the two modes leaves visibility unchanged.
     */
    private fun setChangeView(viewType: Int) {
        if (viewType == VIEW_DEFAULT) {
            swipeRefresh.visibility = View.VISIBLE
            rellaySpinner.visibility = View.VISIBLE
            scrollViewCalendar.visibility = View.GONE
            viewSilverLiner.visibility = View.VISIBLE
        } else if (viewType == VIEW_CALENDAR) {
            swipeRefresh.visibility = View.GONE
            rellaySpinner.visibility = View.GONE
            scrollViewCalendar.visibility = View.VISIBLE
            viewSilverLiner.visibility = View.GONE
        }
    }

    private fun setCalendarSettings() {
        // Lays the months out side by side instead of stacked.
        calendarView.setCalendarOrientation(OrientationHelper.HORIZONTAL)
        // selection type used to pick a date range
        calendarView.setSelectionType(2)
    }

    private fun setListener() {
        // Forwards a tapped trip from the adapter to the host listener. It is built here because
        // setRecyclerView attaches it when the first result arrives.
        onArticleClickListener = object : HistoryMapsAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: Trips) {
                if (onArticleCoordinatClickListener != null) {
                    if (onArticleCoordinatClickListener != null) {
                        onArticleCoordinatClickListener!!.onClick(model)
                    }
                }
            }
        }

        btnSelect.setOnClickListener {
            // A range needs at least two selected dates. The first and last entries become the
            // bounds, so entries for the 3rd through the 7th request the 3rd to the 7th.
            if (calendarView.selectedDates.size < 2) {
                UtilsManager.showToast(context!!, context!!.resources.getString(R.string.msg_date_false))
            } else {
                val firstDate = UtilsManager.getDateFormatting4(calendarView.selectedDates[0].time)
                val lastDate =
                    UtilsManager.getDateFormatting4(calendarView.selectedDates[calendarView.selectedDates.size - 1].time)
                // Returns to the list view before requesting, so the spinner, refresh and results
                // become visible again.
                setChangeView(VIEW_DEFAULT)

                // While a load is running, the confirmed range is not requested, and the view
                // still switches back.
                if (!swipeRefresh.isRefreshing)
                    presenter.getDetailVehicleLocationWithDate(
                        sharedPrefManager.token!!, idVehicle,
                        firstDate,
                        lastDate
                    )
            }
        }

        // A pull always reloads from the first of this month to today through
        // getDetailVehicleLocation, whichever spinner range is selected.
        swipeRefresh.setOnRefreshListener {
            presenter.getDetailVehicleLocation(
                sharedPrefManager.token!!, idVehicle,
                UtilsManager.getFirstDateOfThisMonth(),
                UtilsManager.getTodayDateString()
            )
        }

        // Each position maps to a date range and is requested only when no load is running, so a
        // choice made during a load sends nothing.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {

                when (position) {
                    0 -> { // today
                        if (!swipeRefresh.isRefreshing)
                            presenter.getDetailVehicleLocationWithDate(
                                sharedPrefManager.token!!, idVehicle,
                                UtilsManager.getTodayDateString(),
                                UtilsManager.getTodayDateString()
                            )
                    }

                    1 -> { // yesterday
                        if (!swipeRefresh.isRefreshing)
                            presenter.getDetailVehicleLocationWithDate(
                                sharedPrefManager.token!!, idVehicle,
                                UtilsManager.getYesterdayDateString(),
                                UtilsManager.getYesterdayDateString()
                            )
                    }

                    2 -> { // this week
                        if (!swipeRefresh.isRefreshing)
                            presenter.getDetailVehicleLocationWithDate(
                                sharedPrefManager.token!!, idVehicle,
                                UtilsManager.getLastMonday(),
                                UtilsManager.getTodayDateString()
                            )
                    }

                    // Runs from the second-last Monday to the last Friday, as returned by
                    // UtilsManager.
                    3 -> { // last week
                        if (!swipeRefresh.isRefreshing)
                            presenter.getDetailVehicleLocationWithDate(
                                sharedPrefManager.token!!, idVehicle,
                                UtilsManager.getSecondLastMonday(),
                                UtilsManager.getLastFriday()
                            )
                    }

                    4 -> { // this month
                        if (!swipeRefresh.isRefreshing)
                            presenter.getDetailVehicleLocationWithDate(
                                sharedPrefManager.token!!, idVehicle,
                                UtilsManager.getFirstDateOfThisMonth(),
                                UtilsManager.getTodayDateString()
                            )
                    }

                    // Sends no request. It clears earlier picks so the select button checks only
                    // the new range, and shows the calendar.
                    5 -> { // custom range from the calendar
                        calendarView.clearSelections()
                        setChangeView(VIEW_CALENDAR)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Sets the flag first so later results take the update path. The list scrolls horizontally,
     * and the adapter gets the tap forwarder built in setListener.
     */
    private fun setRecyclerView(data: ArrayList<Trips>) {
        isRecyclerViewSet = true

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = HistoryMapsAdapter(data, context!!)
        adapter.setOnArtikelClickListener(onArticleClickListener)
        recyclerView.adapter = adapter
    }

    /**
     * Can be called at any time, and only events after the call reach the listener.
     */
    fun setOnArtikelClickListener(onCoordinatClickListener: OnArticleCoordinatClickListener) {
        this.onArticleCoordinatClickListener = onCoordinatClickListener
    }
}
