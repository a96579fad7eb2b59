/*
 * Shows vehicle maintenance records in a paged RecyclerView, with a sorting dialog, a fleet-group
 * spinner filter, and taps that open a detail screen chosen by the tab type. Records first arrive
 * through the arguments packed by newInstance, then through the MaintenanceCommInterface methods,
 * which replace or append records and fleets and update the paging flags. When the list settles at
 * its bottom, the fragment bumps its page number and asks the registered bottom-reach listener for
 * more. The field data is the master list: sorting reorders it, while the spinner hands the
 * adapter a filtered copy.
 */
package id.hino.hinoconnect.view.fragment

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
import id.hino.hinoconnect.model.maintenance.Data_Vehicle_Maintenance
import id.hino.hinoconnect.presenter.maintenance.MaintenanceCommInterface
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.view.activity.MaintenanceCompleteDetailActivity
import id.hino.hinoconnect.view.activity.MaintenanceUpcomingDetailActivity
import id.hino.hinoconnect.view.adapter.MaintenanceAdapter

class MaintenanceListFragment : Fragment(), MaintenanceCommInterface {

    //region Variable
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MaintenanceAdapter
    /**
     * Set through setOnMaintenanceBottomReachListener; while it is null, reaching the bottom does
     * nothing and page is not incremented.
     */
    private var onMaintenanceBottomReachListener: OnMaintenanceBottomReachListener? = null
    private lateinit var spinner: Spinner
    private lateinit var linlaySorting: LinearLayout
    /**
     * isLoadingData and isReachLastData both block the bottom-reach request; only
     * setIsLoadingData, addNewData and setPagePagination change them.
     */
    private var isLoadingData = false
    private var isReachLastData = false
    private var totalData = 0
    /**
     * Compared with Constant.MaintenanceTabType values in the click listener to pick which detail
     * activity to open.
     */
    private var pageType = 1

    /**
     * Sorting clears and refills this same instance, whereas setNewData swaps in the caller's
     * list.
     */
    private var data = ArrayList<Data_Vehicle_Maintenance>()
    private var dataFleets = ArrayList<DataItemFleets>()

    /**
     * Lets the spinner skip resetting the list on its first selection callback at position 0.
     */
    private var isFirst = true
    // Initialize dialog
    private lateinit var myView: View
    private lateinit var dialog : Dialog
    /**
     * True means ascending; it is read when a sort-key radio button is clicked, so the direction
     * must be picked before the key.
     */
    private var ascendingTrueDescendingFalseChooser : Boolean = true
    private lateinit var rb1PlateNumber: RadioButton
    private lateinit var rb2VehicleName: RadioButton
    private lateinit var rb3MaintenanceStatus: RadioButton
    private lateinit var linlayAscending: LinearLayout
    private lateinit var linlayDescending: LinearLayout

    /**
     * Last page requested; starting at 1 means the first bottom reach asks for page 2.
     */
    private var page = 1
    //endregion

    //region On Create
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_maintenance_list, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        spinner = view.findViewById(R.id.spinner)
        linlaySorting = view.findViewById(R.id.linlaySorting)

        //DIALOG SORTING
        myView = layoutInflater.inflate(R.layout.dialog_sorting, null)
        dialog = Dialog(requireContext(), R.style.DialogCustom)
        rb1PlateNumber = myView.findViewById<RadioButton>(R.id.rb1PlateNumber)
        rb2VehicleName = myView.findViewById<RadioButton>(R.id.rb2VehicleName)
        rb3MaintenanceStatus = myView.findViewById<RadioButton>(R.id.rb3Score)
        linlayAscending = myView.findViewById<LinearLayout>(R.id.linlayAscending)
        linlayDescending = myView.findViewById<LinearLayout>(R.id.linlayDescending)

        rb3MaintenanceStatus.text = this.resources.getString(R.string.maintenance_status)

        // Reads the keys written by newInstance; the same key strings must be used on both sides.
        if (arguments != null) {
            data  = arguments!!.getParcelableArrayList("data")!!
            pageType  = arguments!!.getInt("pagetype")
            totalData  = arguments!!.getInt("totalData")
        }
        // setListener must run before setRecyclerView, because setRecyclerView passes
        // onArticleClickListener, a lateinit that is assigned only inside setListener.
        setListener()
        setRecyclerView()
        // Does nothing here unless dataFleets already holds entries, and it starts empty.
        setSpinner()
        return view
    }
    //endregion

    //region On Setting Listener and Callback
    private fun setListener(){
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once nothing is left below; also requiring
                // SCROLL_STATE_IDLE makes this fire once the scroll settles, not on every scroll
                // frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //we have reached the bottom of the view
                    if(!isLoadingData && !isReachLastData){
                        if(onMaintenanceBottomReachListener!=null){
                            // Incremented before the call, e.g. from 1 to 2, and sent with
                            // pageType so the listener knows which tab needs the next page.
                            page+=1
                            onMaintenanceBottomReachListener!!.onScrollReachBottom(page, pageType)
                        }
                    }
                }
            }
        })

        //linlaySorting
        linlaySorting.setOnClickListener { view ->
            dialog.setContentView(myView)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
        //linlayAscending
        linlayAscending.setOnClickListener { view ->
            ascendingTrueDescendingFalseChooser = true
            linlayAscending.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sorting_color_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sorting_color_not_selected))
        }
        //linlayDescending
        linlayDescending.setOnClickListener { view ->
            ascendingTrueDescendingFalseChooser = false
            linlayAscending.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sorting_color_not_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sorting_color_selected))
        }
        //rb1PlateNumber
        rb1PlateNumber.setOnClickListener { view ->
            val sortedData = if(ascendingTrueDescendingFalseChooser)
                // sortedBy returns a new list, which is then copied back into data so the master
                // list keeps the new order.
                data.sortedBy { it.vehicle!!.platNumber }
            else data.sortedByDescending { it.vehicle!!.platNumber }
            data.clear()
            data.addAll(sortedData)
            adapter.setNewData(data)
            dialog.dismiss()
        }
        //rb2VehicleName
        rb2VehicleName.setOnClickListener { view ->
            val sortedData = if(ascendingTrueDescendingFalseChooser)
                data.sortedBy { it.vehicleModel }
            else data.sortedByDescending { it.vehicleModel }
            data.clear()
            data.addAll(sortedData)
            adapter.setNewData(data)
            dialog.dismiss()
        }
        //rb3MaintenanceStatus
        rb3MaintenanceStatus.setOnClickListener { view ->
            val sortedData = if(ascendingTrueDescendingFalseChooser)
                data.sortedBy { it.status }
            else data.sortedByDescending { it.status }
            data.clear()
            data.addAll(sortedData)
            adapter.setNewData(data)
            dialog.dismiss()
        }

        // Assigned here, not where it is declared, so it exists before setRecyclerView hands it to
        // the adapter.
        onArticleClickListener = object : MaintenanceAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: Data_Vehicle_Maintenance) {
                // A COMPLETED tab passes vehicle id, maintenance id and title; an UPCOMING tab
                // also passes status; any other pageType makes the tap do nothing.
                if(pageType== Constant.MaintenanceTabType.COMPLETED.type){
                    val intent = Intent(this@MaintenanceListFragment.context, MaintenanceCompleteDetailActivity::class.java)
                    Log.i("vehicleIdnya", "${model.id}, ${model?.vehicle!!.id}")
                    intent.putExtra("idvehicle", model!!.vehicle!!.id.toString())
                    intent.putExtra("idMaintenance", model!!.id.toString())
                    intent.putExtra("title", "${model!!.vehicle!!.brand} ${model!!.vehicle!!.series} ${model!!.vehicle!!.model}")
                    startActivity(intent)
                } else if(pageType==Constant.MaintenanceTabType.UPCOMING.type){
                    val intent = Intent(this@MaintenanceListFragment.context, MaintenanceUpcomingDetailActivity::class.java)
                    Log.i("vehicleIdnya", "${model.id}, ${model?.vehicle!!.id}")
                    intent.putExtra("idvehicle", model!!.vehicle!!.id.toString())
                    intent.putExtra("idMaintenance", model!!.id.toString())
                    intent.putExtra("status", model!!.status)
                    intent.putExtra("title",
                        "${model.vehicle?.brand} ${model.vehicle?.series} ${model.vehicle?.model}")
                    startActivity(intent)
                }

            }
        }
    }
    //endregion

    //region Setting UI
    private fun setSpinner(){
        // Runs again from setNewDataFleets and addNewDataFleets, each time building a fresh
        // spinner adapter from the whole fleet list.
        if(dataFleets.size>0) {
            val spinnerArray: MutableList<String> = ArrayList()
            // The leading "all" entry shifts indices, so spinner position p maps to dataFleets[p -
            // 1], e.g. position 3 selects dataFleets[2].
            spinnerArray.add(this.resources.getString(R.string.all))
            for (i in dataFleets) {
                spinnerArray.add(i.name!!)
            }
            val adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_spinner_item, spinnerArray
            )

            spinner.setAdapter(adapter)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    // Any fleet entry filters the master list by that fleet's id, compared as a
                    // string.
                    if (position != 0) {
                        this@MaintenanceListFragment.adapter.setNewData(filterDataByGroup(dataFleets[position - 1].id!!.toString(), data))
                        this@MaintenanceListFragment.adapter.notifyDataSetChanged()
                    } else if (position == 0 && !isFirst) {
                        this@MaintenanceListFragment.adapter.setNewData(data)
                        this@MaintenanceListFragment.adapter.notifyDataSetChanged()
                    }
                    isFirst = false
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }
    //endregion

    //region Interface Kotlin Callback or like Callback on Javascript
    companion object{
        /**
         * Packs data, pageType and totalData into the arguments that onCreateView reads back.
         */
        fun newInstance(data: ArrayList<Data_Vehicle_Maintenance>, pageType: Int, totalData: Int): MaintenanceListFragment {
            val myFragment = MaintenanceListFragment()

            val args = Bundle()
            args.putParcelableArrayList("data", data)
            args.putInt("pagetype", pageType)
            args.putInt("totalData", totalData)
            myFragment.arguments = args

            return myFragment
        }
    }
    private lateinit var onArticleClickListener: MaintenanceAdapter.OnArticleClickListener

    interface OnMaintenanceBottomReachListener{
        fun onScrollReachBottom(page: Int, pageType: Int)
    }

    /**
     * Lets the caller block bottom-reach requests while a page is loading.
     */
    override fun setIsLoadingData(isLoadingData: Boolean) {
        this.isLoadingData = isLoadingData
    }
    /**
     * Replaces the master list and builds a new adapter over it.
     */
    override fun setNewData(data: ArrayList<Data_Vehicle_Maintenance>) {
        this.data = data
        setRecyclerView()
    }
    /**
     * Appends a page to the master list and records whether it was the last one, which stops
     * further bottom-reach requests.
     */
    override fun addNewData(data: ArrayList<Data_Vehicle_Maintenance>, isReachLastData: Boolean) {
        this.data.addAll(data)
        this.isReachLastData = isReachLastData
        // The adapter shows this.data itself, or the fleet chosen in the spinner filtered from it.
        val position = spinner.selectedItemPosition
        adapter.setNewData(if (position > 0) filterDataByGroup(dataFleets[position - 1].id!!.toString(), this.data) else this.data)
    }
    /**
     * Replaces the fleet list and rebuilds the spinner entries.
     */
    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        dataFleets = data
        setSpinner()
    }
    override fun addNewDataFleets(data: ArrayList<DataItemFleets>) {
        dataFleets.addAll(data)
        setSpinner()
    }
    /**
     * Resets the page counter, so the next bottom reach requests this page plus one.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        this.page = page
        this.isReachLastData = isReachLastData
    }
    //endregion

    //region Private Logic
    private fun filterDataByGroup(group: String, data: ArrayList<Data_Vehicle_Maintenance>): ArrayList<Data_Vehicle_Maintenance> {
        val adapterData = ArrayList<Data_Vehicle_Maintenance>()
        for (item in data) {
            val dataGroup = item.vehicle?.groups
            if (dataGroup != null) {
                var added = false
                var index = 0
                while (!added && index < item.vehicle!!.groups!!.size) {
                    if (item.vehicle!!.groups!![index].toString() == group) {
                        adapterData.add(item)
                        added = true
                    }
                    index++
                }
            }
        }
        return adapterData
    }

    /**
     * Builds a new layout manager and adapter over the current data reference each time it is
     * called; until the first call, adapter is uninitialized, so setNewData on it or addNewData
     * must come after onCreateView.
     */
    private fun setRecyclerView(){
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MaintenanceAdapter(data, context)
        adapter.setOnArtikelClickListener(onArticleClickListener)
        recyclerView.adapter = adapter
    }
    /**
     * Register before the user can scroll to the bottom, since requests made while no listener is
     * set are not sent.
     */
    fun setOnMaintenanceBottomReachListener(onMaintenanceBottomReachListener: OnMaintenanceBottomReachListener){
        this.onMaintenanceBottomReachListener = onMaintenanceBottomReachListener
    }
    //endregion

}
