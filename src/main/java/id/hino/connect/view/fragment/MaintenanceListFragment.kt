/*
 * Shows a paged list of vehicle maintenance records in a RecyclerView, with a spinner that narrows
 * the rows to one fleet group, a sorting dialog, and taps that open a completed or upcoming detail
 * screen chosen by pageType. The full unfiltered list lives in data, in its current sort order.
 * Sorting, group filtering and appended pages all work from that list, and the adapter only
 * receives the filtered rows. Paging is driven from outside: reaching the bottom asks
 * OnMaintenanceBottomReachListener for the next page, and the presenter answers through the
 * MaintenanceCommInterface methods. Those callbacks touch views and the adapter, so they must come
 * after onCreateView has run.
 */
package id.hino.connect.view.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.connect.model.maintenance.Data_Vehicle_Maintenance
import id.hino.connect.presenter.maintenance.MaintenanceCommInterface
import id.hino.connect.utils.Constant
import id.hino.connect.view.activity.MaintenanceCompleteDetailActivity
import id.hino.connect.view.activity.MaintenanceUpcomingDetailActivity
import id.hino.connect.view.adapter.MaintenanceAdapter

class MaintenanceListFragment : Fragment(), MaintenanceCommInterface {

    private lateinit var dialogView : View
    private lateinit var dialog : Dialog
    private lateinit var linlaySorting : LinearLayout
    private lateinit var linlayAscending : LinearLayout
    private lateinit var linlayDescending : LinearLayout
    private lateinit var recyclerView : RecyclerView
    private lateinit var spinner : Spinner
    private lateinit var rb1PlateNumber : RadioButton
    private lateinit var rb2VehicleName : RadioButton
    private lateinit var rb3MaintenanceStatus : RadioButton

    private var totalData = 0
    /**
     * Tab kind compared with Constant.MaintenanceTabType to pick the detail screen, and sent back
     * with every page request; it stays 1 if the fragment has no arguments.
     */
    private var pageType = 1
    /**
     * Every loaded row in the current sort order, whatever the spinner shows; the adapter displays
     * a filtered subset of it.
     */
    private var data: ArrayList<Data_Vehicle_Maintenance> = ArrayList()
    private lateinit var adapter: MaintenanceAdapter
    /**
     * Fleet groups behind the spinner: spinner position p > 0 maps to dataFleets[p - 1], because
     * position 0 is the added "all" entry.
     */
    private var dataFleets: ArrayList<DataItemFleets> = ArrayList()
    /**
     * Lets the spinner's first selection event at position 0, fired after its adapter is attached,
     * pass without resetting the adapter.
     */
    private var isFirst = true
    /**
     * Set by the presenter while a page request is in flight, so the scroll listener does not
     * request the same page twice.
     */
    private var isLoadingData = false
    private var isReachLastData = false
    /**
     * Direction for the next sort; the ascending and descending buttons only set it, and the sort
     * runs when a radio button is tapped.
     */
    private var ascendingTrueDescendingFalseChooser = true
    /**
     * Number of the last page requested; it starts at 1, so the first bottom reach asks for page
     * 2.
     */
    private var page = 1

    /**
     * No page requests are made until setOnMaintenanceBottomReachListener supplies this.
     */
    private var onMaintenanceBottomReachListener: OnMaintenanceBottomReachListener? = null
    /**
     * Built in setListener, and it must exist before setRecyclerView hands it to the adapter.
     */
    private lateinit var onArticleClickListener: MaintenanceAdapter.OnArticleClickListener

    /**
     * Receives the page number to load together with the tab's pageType.
     */
    interface OnMaintenanceBottomReachListener{
        fun onScrollReachBottom(page: Int, pageType: Int)
    }

    companion object {

        /**
         * The keys written here must match the ones read in onCreateView; kept in arguments, the
         * list and values survive the fragment being recreated.
         */
        fun newInstance(data : ArrayList<Data_Vehicle_Maintenance>, pageType: Int, totalData : Int) : MaintenanceListFragment {
            val myFragment: MaintenanceListFragment = MaintenanceListFragment()
            val args = Bundle()
            args.putParcelableArrayList("data", data)
            args.putInt("pagetype", pageType)
            args.putInt("totalData", totalData)
            myFragment.arguments = args
            return myFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_maintenance_list, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        spinner = view.findViewById(R.id.spinner)
        linlaySorting = view.findViewById(R.id.linlaySorting)
        // The sorting dialog's view is inflated once and reused each time the dialog opens, so its
        // buttons keep the listeners set in setListener.
        dialogView = layoutInflater.inflate(R.layout.dialog_sorting, null)
        dialog = Dialog(context!!, R.style.DialogCustom)
        rb1PlateNumber = dialogView.findViewById(R.id.rb1PlateNumber)
        rb2VehicleName = dialogView.findViewById(R.id.rb2VehicleName)
        rb3MaintenanceStatus = dialogView.findViewById(R.id.rb3Score)
        linlayAscending = dialogView.findViewById(R.id.linlayAscending)
        linlayDescending = dialogView.findViewById(R.id.linlayDescending)

        // The third radio button of dialog_sorting is relabelled here; its handler sorts by
        // status.
        rb3MaintenanceStatus.text = resources.getString(R.string.maintenance_status)

        if (arguments != null){
            // The list passed to newInstance becomes the working list; the !! expects the "data"
            // key whenever arguments exist.
            data = arguments!!.getParcelableArrayList("data")!!
            pageType = arguments!!.getInt("pagetype")
            totalData = arguments!!.getInt("totalData")
        }

        // setListener must run before setRecyclerView, which reads the lateinit
        // onArticleClickListener. setSpinner does nothing here unless dataFleets already holds
        // groups.
        setListener()
        setRecyclerView()
        setSpinner()

        return view
    }

    private fun setListener(){
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState);
                // A false canScrollVertically(1) means the list cannot move further down.
                // Requiring the idle state, no load in flight and no last page allows one request
                // per stop at the bottom.
                if (!recyclerView.canScrollVertically(1)
                    && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingData && !isReachLastData
                    && onMaintenanceBottomReachListener != null
                ){
                    // page is incremented before the call, so with page = 1 the listener receives
                    // 2; setPagePagination can reset it.
                    page++
                    onMaintenanceBottomReachListener?.onScrollReachBottom(page, pageType)
                }
            }
        })

        linlaySorting.setOnClickListener{
            dialog.setContentView(dialogView)
            // The window's default background is replaced with a transparent one, so only the
            // dialog_sorting layout is drawn.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }

        linlayAscending.setOnClickListener{
            // Only records the direction and highlights the chosen button; nothing is re-sorted
            // until a sort key is tapped.
            ascendingTrueDescendingFalseChooser = true
            linlayAscending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_not_selected))

        }

        linlayDescending.setOnClickListener{
            ascendingTrueDescendingFalseChooser = false
            linlayAscending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_not_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_selected))

        }

        rb1PlateNumber.setOnClickListener{
            // sortedBy returns a new, stable-sorted list and leaves data untouched until the copy
            // is written back below.
            val sortedList: List<Data_Vehicle_Maintenance> = if (ascendingTrueDescendingFalseChooser) {
                data.sortedBy { it.vehicle!!.platNumber }
            } else {
                data.sortedByDescending { it.vehicle!!.platNumber }
            }

            // The sorted copy is written back into data, so later group filtering and appended
            // pages keep working from the sorted order. The group chosen in the spinner stays.
            data.clear()
            data.addAll(sortedList)
            // filterDataBySpinner keeps the current group selection, so sorting under a chosen
            // group shows only that group's rows, in the new order.
            adapter.setNewData(filterDataBySpinner(data))

            // The dialog closes after each sort, and the chosen direction stays set for the next
            // opening.
            dialog.dismiss()

        }

        // Same steps as the plate sort, keyed on vehicleModel.
        rb2VehicleName.setOnClickListener{
            val sortedList: List<Data_Vehicle_Maintenance> = if (ascendingTrueDescendingFalseChooser) {
                data.sortedBy { it.vehicleModel }
            } else {
                data.sortedByDescending { it.vehicleModel }
            }

            data.clear()
            data.addAll(sortedList)
            adapter.setNewData(filterDataBySpinner(data))

            dialog.dismiss()

        }

        // Same steps, keyed on status.
        rb3MaintenanceStatus.setOnClickListener{
            val sortedList: List<Data_Vehicle_Maintenance> = if (ascendingTrueDescendingFalseChooser) {
                data.sortedBy { it.status }
            } else {
                data.sortedByDescending { it.status }
            }

            data.clear()
            data.addAll(sortedList)
            adapter.setNewData(filterDataBySpinner(data))

            dialog.dismiss()

        }

        onArticleClickListener = object : MaintenanceAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: Data_Vehicle_Maintenance) {
                // Only the COMPLETED and UPCOMING tab types open a screen; a tap under any other
                // pageType does nothing.
                if (pageType == Constant.MaintenanceTabType.COMPLETED.type) {

                    val intent = Intent(context, MaintenanceCompleteDetailActivity::class.java)
                    Log.i("vehicleIdnya", "" + model.id + ", " + model.vehicle!!.id)
                    // Ids are passed as String extras built by string concatenation; the title
                    // joins brand, series and model with spaces.
                    intent.putExtra("idvehicle", "" + model.vehicle!!.id)
                    intent.putExtra("idMaintenance", "" + model.id)
                    intent.putExtra(
                        "title",
                        model.vehicle!!.brand + " " + model.vehicle!!.series + " " + model.vehicle!!.model
                    )
                    startActivity(intent)
                } else if (pageType == Constant.MaintenanceTabType.UPCOMING.type) {

                    val intent = Intent(context, MaintenanceUpcomingDetailActivity::class.java)
                    Log.i("vehicleIdnya", "" + model.id + ", " + model.vehicle!!.id)

                    intent.putExtra("idvehicle", "" + model.vehicle!!.id)
                    intent.putExtra("idMaintenance", "" + model.id)
                    // Unlike the completed screen, the upcoming screen also receives the record's
                    // status.
                    intent.putExtra("status", model.status)

                    intent.putExtra(
                        "title",
                        model.vehicle?.brand + " " + model.vehicle?.series + " " + model.vehicle?.model
                    )
                    startActivity(intent)
                }

            }

        }
    }

    private fun setSpinner(){
        // With no fleet groups the spinner gets no adapter, and filterDataBySpinner then treats it
        // as "all".
        if (dataFleets.size > 0){
            val spinnerList = ArrayList<String>()

            // Position 0 is the "all" entry, which shifts every group one place: spinner position
            // 3 shows dataFleets[2].
            spinnerList.add(resources.getString(R.string.all))
            for (fleets in dataFleets){
                spinnerList.add(fleets.name!!)
            }

            // Creating adapter for spinner
            val dataAdapter = ArrayAdapter(
                context!!,
                android.R.layout.simple_spinner_item,
                spinnerList
            )

            // attaching data adapter to spinner
            spinner.adapter = dataAdapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // For position 2, this shows the rows whose vehicle groups contain
                    // dataFleets[1].id.
                    if (position != 0){
                        //not all state
                        adapter.setNewData(filterDataByGroup(dataFleets[position -1].id!!.toString(), data))
                        adapter.notifyDataSetChanged()
                    } else {
                        // Back on "all", the full data list is shown again, except on the first
                        // event, which is the spinner's initial selection after its adapter is
                        // attached.
                        if (position == 0 && !isFirst){
                            adapter.setNewData(data)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    isFirst = false
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
    }

    /**
     * Called by the presenter around each page request; the scroll listener ignores the bottom
     * while this is true.
     */
    override fun setIsLoadingData(isLoadingData: Boolean) {
        this.isLoadingData = isLoadingData
    }

    /**
     * Replaces the working list and builds a new adapter over it through setRecyclerView, which
     * shows all of data without applying the spinner's group.
     */
    override fun setNewData(data: ArrayList<Data_Vehicle_Maintenance>) {
        this.data = data
        setRecyclerView()
    }

    /**
     * The new page is appended to both this.data and the adapter (only its rows of the chosen
     * group), and isReachLastData stops further bottom-of-list requests.
     */
    override fun addNewData(data: ArrayList<Data_Vehicle_Maintenance>, isReachLastData: Boolean) {
        // The whole page goes into data so that a later change of group or sort includes it, while
        // the adapter gets only the rows of the chosen group.
        this.data.addAll(data)
        this.isReachLastData = isReachLastData
        adapter.addNewData(filterDataBySpinner(data))
    }

    /**
     * Each call rebuilds the spinner's entries and listener from dataFleets.
     */
    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        this.dataFleets = data
        setSpinner()
    }

    override fun addNewDataFleets(data: ArrayList<DataItemFleets>) {
        // Appended groups follow the existing ones, so earlier spinner positions keep pointing at
        // the same groups.
        this.dataFleets.addAll(data)
        setSpinner()
    }

    /**
     * Lets the presenter set the page counter, for example back to 1 after a reload, so the next
     * bottom reach requests page + 1.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        this.page = page
        this.isReachLastData = isReachLastData
    }

    /**
     * Returns a new list, in data's order, of the rows whose vehicle.groups has an element whose
     * toString equals group; rows with no vehicle or no groups are left out. For example, a row
     * with groups [3, 7] and group "7" is added once.
     */
    private fun filterDataByGroup(group: String, data : ArrayList<Data_Vehicle_Maintenance>
    ): ArrayList<Data_Vehicle_Maintenance> {

        val newData : ArrayList<Data_Vehicle_Maintenance> = ArrayList()
        for (item in data){
            var isGroupExist = false
            if (item.vehicle?.groups != null){
                for (i in 0 until item.vehicle?.groups?.size!!){
                    //add each item only once, on its first matching group
                    if (!isGroupExist){
                        if (item.vehicle?.groups!![i].toString() == group){
                            newData.add(item)
                            isGroupExist = true
                        }
                    }
                }
            }
        }
        return newData
    }

    /** The rows of data in the group chosen in the spinner, or data itself while "all" is chosen. */
    private fun filterDataBySpinner(data: ArrayList<Data_Vehicle_Maintenance>): ArrayList<Data_Vehicle_Maintenance> =
        if (spinner.selectedItemPosition > 0) filterDataByGroup(dataFleets[spinner.selectedItemPosition - 1].id!!.toString(), data) else data

    /**
     * Called from onCreateView and setNewData; each call attaches a new LinearLayoutManager and a
     * new MaintenanceAdapter over the current data, wired to onArticleClickListener.
     */
    private fun setRecyclerView(){
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MaintenanceAdapter(data, context)
        adapter.setOnArtikelClickListener(onArticleClickListener)

        recyclerView.adapter = adapter
    }

    /**
     * Called by the host to turn on paging; until then the scroll listener never sends a request.
     */
    fun setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener: OnMaintenanceBottomReachListener) {
        this.onMaintenanceBottomReachListener = onMaintenanceBottomReachListener
    }
}
