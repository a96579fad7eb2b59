/*
 * Shows a paged list of vehicle dashboard entries that the user can sort and filter by fleet, and
 * reports progress to a host through OnDashboardListListener. newInstance supplies the first rows
 * and a page type as arguments. onCreateView binds the views, builds the sorting dialog, then
 * wires the listeners before it creates the adapter. A presenter pushes rows and fleets in through
 * the DashboardCommInterface methods and sets the loading and last-page flags that decide whether
 * scrolling to the bottom requests another page. After each rebuild, a one-shot layout listener
 * reports a "done" callback chosen by pageType.
 */
package id.hino.hinoconnect.view.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.hino.connect.R
import id.hino.connect.model.dashboard.DataVehicleDashboard
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.presenter.dashboard.DashboardCommInterface
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.view.adapter.DashboardAdapter

class DashboardListFragment : Fragment(), DashboardCommInterface {

    /**
     * Rows held by this fragment. setNewData replaces the list, addNewData extends it, and the
     * sort options reorder it in place.
     */
    private var data = arrayListOf<DataVehicleDashboard>()
    /**
     * Fleet groups shown in the spinner. Entry i here sits at spinner position i + 1, because
     * position 0 is the "all" entry.
     */
    private var dataFleets = arrayListOf<DataItemFleets>()
    /**
     * Stays true until the spinner's first selection event, so a first event at position 0 does
     * not reset the adapter's rows.
     */
    private var isFirst = true
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DashboardAdapter
    /**
     * Created in setListener and handed to each new adapter in setRecyclerView, so setListener
     * must run first.
     */
    private lateinit var mOnArticleClickListener: DashboardAdapter.OnArticleClickListener
    private lateinit var spinner: Spinner
    private lateinit var linlaySorting: LinearLayout
    private lateinit var dialog: Dialog
    private lateinit var linlayAscending: LinearLayout
    private lateinit var linlayDescending: LinearLayout
    private lateinit var myView: View
    private lateinit var rb1PlateNumber: RadioButton
    private lateinit var rb2VehicleName: RadioButton
    private lateinit var rb3Score: RadioButton
    /**
     * True means the next tap on a sort option sorts ascending; false means descending.
     */
    private var ascendingTrueDescendingFalseChooser = true
    /**
     * isLoadingData and isReachLastData are set by the presenter and block further page requests
     * from the scroll listener.
     */
    private var isLoadingData = false
    private var isReachLastData = false
    /**
     * Last page requested. It is incremented before each request, so with the default of 1 the
     * first bottom-scroll asks for page 2 unless setPagePagination changed it.
     */
    private var page = 1
    /**
     * Defaults to ALL until onCreateView reads the "type" argument; it picks which "done"
     * callbacks fire.
     */
    private var pageType = Constant.DashboardType.ALL.type
    private var onDashboardListListener: OnDashboardListListener? = null

    companion object{
        /**
         * The "data" and "type" keys must match the reads in onCreateView.
         */
        fun newInstance(data: ArrayList<DataVehicleDashboard>, pageType: Int): DashboardListFragment {
            val fragment = DashboardListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("data", data)
            bundle.putInt("type", pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard_list, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        spinner = view.findViewById(R.id.spinner)
        linlaySorting = view.findViewById(R.id.linlaySorting)

        //build dialog
        myView = layoutInflater.inflate(R.layout.dialog_sorting, null)
        // context!! throws if the fragment is not attached when the view is created.
        dialog = Dialog(context!!, R.style.DialogCustom)

        rb1PlateNumber = myView.findViewById(R.id.rb1PlateNumber)
        rb2VehicleName = myView.findViewById(R.id.rb2VehicleName)
        rb3Score = myView.findViewById(R.id.rb3Score)
        linlayAscending = myView.findViewById(R.id.linlayAscending)
        linlayDescending = myView.findViewById(R.id.linlayDescending)

        //hide the score sorting option
        rb3Score.visibility = View.GONE

        if (arguments != null) {
            // The !! throws if the arguments lack a "data" list; newInstance always puts one.
            this.data = arguments!!.getParcelableArrayList<DataVehicleDashboard>("data")!!
            this.pageType = arguments!!.getInt("type")
        }

        // Exceptions are only printed, so a failure in setListener leaves the list without an
        // adapter and the view only partly wired.
        try {
            setListener()
            setRecyclerView()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view

    }

    /**
     * Replaces the rows and builds a fresh adapter and layout manager through setRecyclerView.
     */
    override fun setNewData(data: ArrayList<DataVehicleDashboard>) {
        this.data = data
        try {
            setRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addNewData(data: ArrayList<DataVehicleDashboard>, isReachLastData: Boolean) {
        this.data.addAll(data)
        this.isReachLastData = isReachLastData
        try {
            // Only the new page goes to the adapter, while the full list in data grows for later
            // sorting and filtering.
            adapter.addNewData(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Removed after its first call, so each addNewData reports once. If pageType matches none
        // of the four types, nothing is reported but the listener is still removed.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (pageType == Constant.DashboardType.ALL.type){
                    onDashboardListListener?.onLoadRecyclerViewAllDone()
                } else if (pageType == Constant.DashboardType.MOVING.type){
                    onDashboardListListener?.onLoadRecyclerViewMovingDone()
                } else if (pageType == Constant.DashboardType.ON.type){
                    onDashboardListListener?.onLoadRecyclerViewOnDone()
                } else if (pageType == Constant.DashboardType.OFF.type){
                    onDashboardListListener?.onLoadRecyclerViewOffDone()
                }
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        this.dataFleets = data
        try{
            setSpinner()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun addNewDataFleets(data: ArrayList<DataItemFleets>) {
        this.dataFleets.addAll(data)
        try{
            setSpinner()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Lets the presenter correct the page counter and last-page flag, e.g. after a reload.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        this.page = page
        this.isReachLastData = isReachLastData
    }

    override fun setIsLoadingData(isLoadingData: Boolean) {
        this.isLoadingData = isLoadingData
    }

    private fun setListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false when no content lies further down.
                val reachBottom = !recyclerView.canScrollVertically(1)
                if (reachBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoadingData && !isReachLastData) {
                        // The page is only advanced when a host exists to receive the request, so
                        // the counter does not drift with no listener set.
                        if (onDashboardListListener != null) {
                            page++
                            onDashboardListListener?.onScrollReachBottom(page, pageType)
                        }
                    }
                }
            }
        })

        linlaySorting.setOnClickListener {
            // The same myView is set as content on every click, so radio and direction state
            // persist between openings.
            dialog.setContentView(myView)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.show()
        }

        // Changing direction only updates the highlight and flag; the list is not re-sorted until
        // a sort option is tapped.
        linlayAscending.setOnClickListener {
            ascendingTrueDescendingFalseChooser = true
            linlayAscending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_not_selected))
        }

        linlayDescending.setOnClickListener {
            ascendingTrueDescendingFalseChooser = false
            linlayAscending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_not_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_selected))
        }

        rb1PlateNumber.setOnClickListener {
            val sorted: List<DataVehicleDashboard>
            if (ascendingTrueDescendingFalseChooser) {
                // The sorted copy is written back through clear and addAll, so data keeps the same
                // list object. The adapter then gets the full list, which drops any fleet filter
                // chosen in the spinner from the displayed rows.
                sorted = data.sortedBy { article -> article.plat_number }            //*Will Return new list
            } else {
                sorted = data.sortedByDescending { article -> article.plat_number }            //*Will Return new list
            }
            data.clear()
            data.addAll(sorted)
            adapter.setNewData(data)
            adapter.notifyDataSetChanged()
            dialog.dismiss()
        }

        rb2VehicleName.setOnClickListener {
            val sorted: List<DataVehicleDashboard>
            if (ascendingTrueDescendingFalseChooser) {
                // Same flow as the plate-number sort, keyed on vehicleModel.
                sorted = data.sortedBy { article -> article.vehicleModel }            //*Will Return new list
            } else {
                sorted = data.sortedByDescending { article -> article.vehicleModel }            //*Will Return new list
            }
            data.clear()
            data.addAll(sorted)
            adapter.setNewData(data)
            adapter.notifyDataSetChanged()
            dialog.dismiss()

        }

        //IMPLEMENT FUNCTION ON CLICK INTERFACE TO ADAPTER
        mOnArticleClickListener = object : DashboardAdapter.OnArticleClickListener {

            // The position is ignored; only the tapped row's model is forwarded to the host.
            override fun onClick(position: Int, model: DataVehicleDashboard) {
                onDashboardListListener?.onClick(model)
            }
        }
    }

    private fun setSpinner() {
        // With no fleets the spinner is left as it was and no fleets "done" callback is
        // registered.
        if (dataFleets.size > 0){
            val spinnerArray = ArrayList<String>()
            spinnerArray.add(resources.getString(R.string.all))
            for (fleets in dataFleets){
                // A fleet with a null name throws here, and the caller prints the exception and
                // skips the spinner setup.
                spinnerArray.add(fleets.name!!)
            }
            val spinnerAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, spinnerArray)
            spinner.adapter = spinnerAdapter

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                    // Position 2 selects dataFleets[1], and its id filters the rows. Position 0
                    // restores the full list, except on the very first event.
                    if (position != 0){
                        adapter.setNewData(filterDataByGroup(dataFleets[position-1].id!!.toString(), data))
                        adapter.notifyDataSetChanged()
                    } else if (position == 0 && !isFirst){
                        adapter.setNewData(data)
                        adapter.notifyDataSetChanged()
                    }
                    isFirst=false
                }
                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            // One-shot report that the spinner has been laid out, chosen by pageType like the list
            // callbacks.
            spinner.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if (pageType == Constant.DashboardType.ALL.type){
                        onDashboardListListener?.onLoadFleetsAllDone()
                    } else if (pageType == Constant.DashboardType.MOVING.type){
                        onDashboardListListener?.onLoadFleetsMovingDone()
                    } else if (pageType == Constant.DashboardType.ON.type){
                        onDashboardListListener?.onLoadFleetsOnDone()
                    } else if (pageType == Constant.DashboardType.OFF.type){
                        onDashboardListListener?.onLoadFleetsOffDone()
                    }
                    spinner.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

        }
    }

    /**
     * Keeps each row whose group list holds an id equal to fleetId when both are compared as text;
     * e.g. groups [3, 7] match "7". The break stops a row from being added twice, and rows with a
     * null group are excluded. A new list is returned and listData is unchanged.
     */
    private fun filterDataByGroup(fleetId: String, listData: ArrayList<DataVehicleDashboard>): ArrayList<DataVehicleDashboard>{
        var listFiltered = arrayListOf<DataVehicleDashboard>()

        for (data:DataVehicleDashboard in listData){
            if (data.group != null) {
                for (group:Int in data.group!!){
                    if (group.toString() == fleetId){
                        listFiltered.add(data)
                        break
                    }
                }
            }
        }
        return listFiltered
    }

    /**
     * Builds a new layout manager and adapter on every call. mOnArticleClickListener must already
     * be set, or the lateinit access throws.
     */
    private fun setRecyclerView() {
        //SETUP RECYCLER VIEW
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = DashboardAdapter(data, context)
        adapter.setOnArtikelClickListener(mOnArticleClickListener)
        recyclerView.adapter = adapter
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (pageType == Constant.DashboardType.ALL.type){
                    onDashboardListListener?.onLoadRecyclerViewAllDone()
                } else if (pageType == Constant.DashboardType.MOVING.type){
                    onDashboardListListener?.onLoadRecyclerViewMovingDone()
                } else if (pageType == Constant.DashboardType.ON.type){
                    onDashboardListListener?.onLoadRecyclerViewOnDone()
                } else if (pageType == Constant.DashboardType.OFF.type){
                    onDashboardListListener?.onLoadRecyclerViewOffDone()
                }
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    //CREATE SETTER FOR THE INTERFACE FROM ACTIVITIES
    fun setOnDashboardListListener(onDashboardListListener: OnDashboardListListener?) {
        this.onDashboardListListener = onDashboardListListener
    }

    interface OnDashboardListListener {

        /**
         * page is the already-incremented number of the page to load, and pageType is this
         * fragment's list type.
         */
        fun onScrollReachBottom(page: Int, pageType: Int)
        fun onClick(model: DataVehicleDashboard)

        fun onLoadRecyclerViewAllDone()
        fun onLoadRecyclerViewMovingDone()
        fun onLoadRecyclerViewOnDone()
        fun onLoadRecyclerViewOffDone()

        fun onLoadFleetsAllDone()
        fun onLoadFleetsMovingDone()
        fun onLoadFleetsOnDone()
        fun onLoadFleetsOffDone()
    }
}
