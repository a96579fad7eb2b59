/*
 * Shows one vehicle's trip history in a tab: a distance, time and trip-count summary above a
 * horizontal list of trips. The fragment passes itself to DetailMapsPresenter and gets results
 * back through the DetailMapsInterface callbacks. A host calls changeData to set the vehicle,
 * which loads today's trips. After that, the spinner, pull-to-refresh and a calendar range picker
 * reload other date ranges for the stored idVehicle, using the token from SharedPrefManager.
 * onCreateView must run before changeData, because it creates presenter and sharedPrefManager.
 */
package id.hino.hinoconnect.view.fragment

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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.applikeysolutions.cosmocalendar.view.CalendarView

import id.hino.connect.R
import id.hino.hinoconnect.model.detailmaps.DetailMapModel
import id.hino.hinoconnect.model.detailmaps.Trips
import id.hino.hinoconnect.presenter.StringCommInterface
import id.hino.hinoconnect.presenter.detailmaps.DetailMapsInterface
import id.hino.hinoconnect.presenter.detailmaps.DetailMapsPresenter
import id.hino.connect.utils.CustomSpinner
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager
import id.hino.hinoconnect.view.adapter.HistoryMapsAdapter

import java.util.ArrayList

/**
 * Implements StringCommInterface to receive changeData from the host, and DetailMapsInterface to
 * receive loading state, results and errors.
 */
class BottomSheetHistoryTabFragment : Fragment(), StringCommInterface, DetailMapsInterface {

    private val TAG = "BottomSheetHistoryTabFragment"
    private lateinit var tvDistance : TextView
    private lateinit var tvTime : TextView
    private lateinit var tvTrips : TextView
    /**
     * Stays false until the first successful result builds the adapter. Later results reuse that
     * adapter instead of creating a new one.
     */
    private var isRecyclerViewSet = false

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView : RecyclerView
    private lateinit var adapter: HistoryMapsAdapter
    /**
     * Built in setListener, which runs in onCreateView, so it exists before any result reaches
     * setRecyclerView and attaches it to the adapter.
     */
    private lateinit var onArticleClickListener: HistoryMapsAdapter.OnArticleClickListener

    private lateinit var presenter: DetailMapsPresenter
    private lateinit var sharedPrefManager : SharedPrefManager

    /**
     * Stays "0" until changeData runs, so a spinner choice or swipe made before then requests data
     * for vehicle "0".
     */
    private var idVehicle = "0"

    private lateinit var spinner : CustomSpinner
    private lateinit var calendarView : CalendarView
    private lateinit var rellaySpinner : RelativeLayout
    private lateinit var scrollViewCalendar : ScrollView
    private lateinit var btnSelect : Button
    private lateinit var viewSilverLiner : View

    /**
     * View modes used by setChangeView; the spinner's last entry switches to VIEW_CALENDAR and
     * btnSelect switches back.
     */
    private val VIEW_DEFAULT = 0
    private val VIEW_CALENDAR = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_bottom_sheet_history_tab, container, false)

        tvDistance = view.findViewById(R.id.tvDistance)
        tvTime = view.findViewById(R.id.tvTime)
        tvTrips = view.findViewById(R.id.tvTrips)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        recyclerView = view.findViewById(R.id.recyclerView)

        presenter = DetailMapsPresenter(this)
        // context!! throws if the fragment is not attached; the token itself is read on every
        // request rather than cached here.
        sharedPrefManager = SharedPrefManager(context!!)

        spinner = view.findViewById(R.id.spinner)
        calendarView = view.findViewById(R.id.calendarView)
        rellaySpinner = view.findViewById(R.id.rellaySpinner)
        scrollViewCalendar = view.findViewById(R.id.scrollViewCalendar)
        btnSelect = view.findViewById(R.id.btnSelect)
        viewSilverLiner = view.findViewById(R.id.viewSilverLiner)

        setCalendarSettings()
        setListener()

        return view
    }

    /**
     * Stores the id so that every later spinner, swipe or calendar reload targets this vehicle.
     * The initial range is always today to today. token!! throws if no token is stored.
     */
    override fun changeData(idVehicle : String) {
        this.idVehicle = idVehicle
        val token = sharedPrefManager.getToken()
        presenter.getDetailVehicleLocation(token!!, idVehicle, UtilsManager.getTodayDateString(), UtilsManager.getTodayDateString())
    }

    /**
     * Clears the summary texts so values from the previous range are not shown while the new
     * request is running.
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
     * On a false status only a toast is shown, and the list keeps its previous trips.
     */
    override fun callFinished(model: DetailMapModel) {
        if (model.status) {


            // When summary is null, the three texts are not touched, so they stay as showLoading
            // left them.
            if (model.data.summary != null) {
                // Each missing field falls back to zero; for example, total_distance 12.5 becomes
                // "12.5 KM" and null becomes "0 KM".
                val totalDistance = if (model.data.summary.total_distance!=null) {
                    model.data.summary.total_distance.toString()+" KM"
                } else {
                    "0 KM"
                }

                // total_timeline is displayed exactly as received, with no unit appended.
                val totalTime = if (model.data.summary.total_timeline!=null) {
                    model.data.summary.total_timeline
                } else {
                    "0"
                }

                val totalTrips = if (model.data.summary.total!=null) {
                    model.data.summary.total.toString()
                } else {
                    "0"
                }

                tvDistance.text = totalDistance
                tvTime.text = totalTime
                tvTrips.text = totalTrips
            }

            // The first success creates the adapter. Later ones replace its data and redraw the
            // whole list with notifyDataSetChanged.
            if (!isRecyclerViewSet) {
                setRecyclerView(model.data.trips)
            } else {
                adapter.setNewData(model.data.trips)
                adapter.notifyDataSetChanged()
            }
        } else {
            UtilsManager.showToast(context!!, "${model.message} \nPlease swipe to reload")
        }
    }

    override fun showError(msg: String) {
        UtilsManager.showToast(context!!, "$msg \nPlease swipe to reload")
    }

    /**
     * Default mode shows the list, the spinner and the divider and hides the calendar; calendar
     * mode does the reverse. Any other value changes nothing.
     */
    private fun setChangeView(viewType : Int) {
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
        // Horizontal orientation, range selection
        calendarView.setCalendarOrientation(0);
        calendarView.setSelectionType(2)
    }

    private fun setListener() {

        // Forwards the tapped trip to the host's listener and ignores the position. Nothing
        // happens if no listener has been registered.
        onArticleClickListener = object : HistoryMapsAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: Trips) {
                if (onArticleCoordinatClickListener!=null) {
                    onArticleCoordinatClickListener?.onClick(model)
                }
            }
        }

        btnSelect.setOnClickListener {
            // A range needs at least two selected dates. Otherwise a toast asks again and the
            // calendar stays open.
            if (calendarView.selectedDates.size < 2) {
                UtilsManager.showToast(context!!, context!!.resources.getString(R.string.msg_date_false))
            } else {
                // The first and last entries of selectedDates become the start and end; for a
                // 3rd-to-7th selection, the 3rd and the 7th are sent.
                val dateFirst = calendarView.selectedDates[0].getTime();
                val dateTimeFirst = UtilsManager.getDateFormatting4(dateFirst)
                val dateEnd = calendarView.selectedDates[calendarView.selectedDates.size-1].getTime();
                val dateTimeEnd = UtilsManager.getDateFormatting4(dateEnd)

                // Returns to the list view even when the request below is skipped.
                setChangeView(VIEW_DEFAULT)

                // While a load is in progress the refresh indicator is on, so this selection is
                // dropped rather than starting a second request.
                if (!swipeRefresh.isRefreshing) {
                    val token = sharedPrefManager.getToken()
                    presenter.getDetailVehicleLocationWithDate(token!!, idVehicle, dateTimeFirst, dateTimeEnd)
                }
            }
        }

        // Pull-to-refresh always reloads the first day of this month through today, whatever range
        // the spinner shows.
        swipeRefresh.setOnRefreshListener {
            val token = sharedPrefManager.getToken()
            presenter.getDetailVehicleLocation(token!!, idVehicle, UtilsManager.getFirstDateOfThisMonth(), UtilsManager.getTodayDateString())
        }

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Positions 0 to 4 each load a fixed range, and position 5 opens the calendar.
                // Each load is skipped while a refresh is running. Other positions do nothing.
                when (position) {
                    0 -> {
                        if (!swipeRefresh.isRefreshing) {
                            val token = sharedPrefManager.getToken()
                            // Start and end are both today, so a single day is requested.
                            presenter.getDetailVehicleLocationWithDate(token!!, idVehicle, UtilsManager.getTodayDateString(), UtilsManager.getTodayDateString())
                        }
                    }
                    1 -> {
                        if (!swipeRefresh.isRefreshing) {
                            val token = sharedPrefManager.getToken()
                            // Start and end are both yesterday, so a single day is requested.
                            presenter.getDetailVehicleLocationWithDate(token!!, idVehicle, UtilsManager.getYesterdayDateString(), UtilsManager.getYesterdayDateString())
                        }
                    }
                    2 -> { // This Week
                        if (!swipeRefresh.isRefreshing) {
                            val token = sharedPrefManager.getToken()
                            presenter.getDetailVehicleLocationWithDate(token!!, idVehicle, UtilsManager.getLastMonday(), UtilsManager.getTodayDateString())
                        }
                    }
                    3 -> { // Last Week
                        if (!swipeRefresh.isRefreshing) {
                            val token = sharedPrefManager.getToken()
                            // The range runs from getSecondLastMonday to getLastFriday.
                            presenter.getDetailVehicleLocationWithDate(token!!, idVehicle, UtilsManager.getSecondLastMonday(), UtilsManager.getLastFriday())
                        }
                    }
                    4 -> { // This Month
                        if (!swipeRefresh.isRefreshing) {
                            val token = sharedPrefManager.getToken()
                            presenter.getDetailVehicleLocationWithDate(token!!, idVehicle, UtilsManager.getFirstDateOfThisMonth(), UtilsManager.getTodayDateString())
                        }
                    }
                    5 -> {
                        // Clears the previous range so a new pick starts empty; nothing is
                        // requested until btnSelect confirms the new range.
                        calendarView.clearSelections()
                        setChangeView(VIEW_CALENDAR)
                    }
                    else -> {
                    }
                }

            }
        }

    }


    /**
     * The flag is set first, so every later result goes through setNewData. The list scrolls
     * horizontally.
     */
    private fun setRecyclerView(data: ArrayList<Trips>) {
        isRecyclerViewSet = true
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives the trips list from the first result; later lists are passed in
        // through setNewData.
        adapter = HistoryMapsAdapter(data, context!!)
        adapter.setOnArtikelClickListener(onArticleClickListener)
        recyclerView.adapter = adapter
    }

    /**
     * Nullable because the host may never register a listener; trip taps are then ignored.
     */
    private var onArticleCoordinatClickListener : OnArticleCoordinatClickListener? = null
    /**
     * Called by the host to receive trip taps; a second call replaces the earlier listener.
     */
    fun setOnArtikelClickListener(onCoordinatClickListener : OnArticleCoordinatClickListener) {
        this.onArticleCoordinatClickListener = onCoordinatClickListener
    }
    /**
     * Callback the host implements to receive the Trips item the user tapped in the history list.
     */
    interface  OnArticleCoordinatClickListener {
        fun onClick(data : Trips)
    }


}
