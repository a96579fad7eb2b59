/*
 * Shows a scorecard list of either vehicles or drivers in a RecyclerView, choosing the mode from
 * the bundle arguments written by the companion factories. The caller pushes data in through the
 * interface methods, which either replace or append to the backing lists. In vehicle mode a fleet
 * spinner filters the shown rows by group. A sorting dialog, inflated once and reused, re-sorts
 * the backing list by plate, name or model, or score in the chosen direction. Scrolling to the
 * bottom raises the page number and asks the registered listener for the next page, gated by the
 * loading and last-page flags the caller sets.
 */
package id.hino.connect.view.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.hino.connect.R
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.connect.presenter.scorecard.ScorecardCommChildInterface
import id.hino.connect.utils.Constant
import id.hino.connect.view.activity.ScorecardDriDetailActivity
import id.hino.connect.view.activity.ScorecardVehDetailActivity
import id.hino.connect.view.adapter.ScorecardDriverAdapter
import id.hino.connect.view.adapter.ScorecardVehicleAdapter

import java.util.ArrayList

class ScorecardListFragment : Fragment(), ScorecardCommChildInterface {

    private lateinit var toolbar: Toolbar
    private lateinit var spinner: Spinner
    private lateinit var rellaySpinner: RelativeLayout
    private lateinit var linlaySorting: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapterVehicle: ScorecardVehicleAdapter
    private lateinit var adapterDriver: ScorecardDriverAdapter
    private lateinit var dialog: Dialog
    private lateinit var dialogView: View


    /**
     * Compared against Constant.ScoreViewType.VEHICLE.type: that value selects vehicle mode, and
     * any other value selects driver mode.
     */
    private var vehicleOrDriver: Int = 0
    /**
     * Holds the fleet groups shown in the spinner after its first "all" entry, in the same order,
     * so spinner position p maps to dataFleets[p - 1].
     */
    private var dataFleets = ArrayList<DataItemFleets>()
    /**
     * Holds the full unfiltered vehicle list. The sort handlers clear and refill this same
     * instance rather than replacing it.
     */
    private var dataVehicle = ArrayList<DataScorecardVehicle>()
    private var dataDriver = ArrayList<DataScorecardDriver>()
    /**
     * Lets the spinner skip the first position-0 selection event, so the initial "all" selection
     * does not reset the adapter.
     */
    private var isFirst = true

    private lateinit var rb1PlateNumber: RadioButton
    private lateinit var rb2VehicleName: RadioButton
    private lateinit var rb3Score: RadioButton
    private lateinit var linlayAscending: LinearLayout
    private lateinit var linlayDescending: LinearLayout

    /**
     * Set only by the ascending and descending rows of the dialog, and read when a sort radio
     * button is clicked.
     */
    private var ascendingTrueDescendingFalseChooser = true


    private lateinit var driverClickListener: ScorecardDriverAdapter.OnArticleClickListener
    private lateinit var vehicleClickListener: ScorecardVehicleAdapter.OnArticleClickListener

    /**
     * Index of the last page requested. The scroll listener raises it before asking for more, and
     * setPagePagination can overwrite it.
     */
    private var page = 1
    /**
     * Passed back unchanged with each bottom-of-list request so the listener knows which list type
     * is paging.
     */
    private var pageType = Constant.ScoreListType.ALL.type
    private var isLoadingData = false
    private var isReachLastData = false
    private var onScorecardListListener: OnScorecardListListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The sorting dialog view is inflated here, once, and its radio buttons and direction rows
        // are looked up so that setListener can wire them before the dialog is ever shown.
        val view: View = inflater.inflate(R.layout.fragment_scorecard_list, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        linlaySorting = view.findViewById(R.id.linlaySorting)
        rellaySpinner = view.findViewById(R.id.rellaySpinner)
        spinner = view.findViewById(R.id.spinner)
        toolbar = view.findViewById(R.id.toolbar)
        dialogView = layoutInflater.inflate(R.layout.dialog_sorting, null)
        dialog = Dialog(context!!, R.style.DialogCustom)
        rb1PlateNumber = dialogView.findViewById(R.id.rb1PlateNumber)
        rb2VehicleName = dialogView.findViewById(R.id.rb2VehicleName)
        rb3Score = dialogView.findViewById(R.id.rb3Score)
        linlayAscending = dialogView.findViewById(R.id.linlayAscending)
        linlayDescending = dialogView.findViewById(R.id.linlayDescending)

        // With no arguments nothing below runs and vehicleOrDriver keeps its default 0. When
        // present, "data" must exist or the !! throws, and its element type must match the mode.
        arguments?.let {
            vehicleOrDriver = it.getInt("vOrD")
            pageType = it.getInt("pageType")
            if (vehicleOrDriver == Constant.ScoreViewType.VEHICLE.type) {
                dataVehicle = it.getParcelableArrayList("data")!!
                // The second sort option is relabelled per mode, and its handler sorts by
                // vehicleModel in vehicle mode or by driver name in driver mode.
                rb2VehicleName.text = resources.getString(R.string.vehicle_model)
                toolbar.visibility = View.VISIBLE
                rellaySpinner.visibility = View.VISIBLE
            } else {
                dataDriver = it.getParcelableArrayList("data")!!
                rb2VehicleName.text = resources.getString(R.string.driver_name)
                toolbar.visibility = View.GONE
                rellaySpinner.visibility = View.GONE
            }
        }

        // setListener must run first because setRecyclerView hands the click listeners it creates
        // to the adapter. Reversing the order would read uninitialized lateinit properties.
        setListener()
        setRecyclerView()
        return view
    }

    companion object {
        /**
         * Writes the same three keys that onCreateView reads. The vehicleOrDriver argument, not
         * the factory used, decides how "data" is read back.
         */
        fun newInstanceVehicle(
            data: ArrayList<DataScorecardVehicle>,
            vehicleOrDriver: Int,
            pageType: Int
        ): ScorecardListFragment {
            val fragment = ScorecardListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("data", data)
            bundle.putInt("vOrD", vehicleOrDriver)
            bundle.putInt("pageType", pageType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same bundle layout as newInstanceVehicle, but carrying driver rows.
         */
        fun newInstanceDriver(
            data: ArrayList<DataScorecardDriver>,
            vehicleOrDriver: Int,
            pageType: Int
        ): ScorecardListFragment {
            val fragment = ScorecardListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("data", data)
            bundle.putInt("vOrD", vehicleOrDriver)
            bundle.putInt("pageType", pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Clears and refills the existing dataVehicle instance, so the reference the adapter was built
     * with keeps pointing at the current data. Only valid in vehicle mode, since adapterVehicle is
     * initialized only there.
     */
    override fun setNewDataVehicle(model: ArrayList<DataScorecardVehicle>) {
        dataVehicle.clear()
        dataVehicle.addAll(model)
        adapterVehicle.setNewData(dataVehicle)
        adapterVehicle.notifyDataSetChanged()
    }

    /**
     * Replaces the fleet list reference and rebuilds the spinner from scratch, which also
     * re-registers its selection listener.
     */
    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        dataFleets = data
        setSpinner()
    }

    /**
     * Appends to the current fleet list and rebuilds the whole spinner, so the new groups appear
     * after the existing ones.
     */
    override fun addNewDataFleets(data: ArrayList<DataItemFleets>) {
        dataFleets.addAll(data)
        setSpinner()
    }

    /**
     * Driver counterpart of setNewDataVehicle. It is usable only in driver mode, where
     * adapterDriver exists.
     */
    override fun setNewDataDriver(model: ArrayList<DataScorecardDriver>) {
        dataDriver.clear()
        dataDriver.addAll(model)
        adapterDriver.setNewData(dataDriver)
        adapterDriver.notifyDataSetChanged()
    }

    /**
     * Keeps dataVehicle in step with the adapter by appending the page here and handing only the
     * new rows to the adapter. The flag stops further scroll requests once true.
     */
    override fun addNewDataVehicle(data: ArrayList<DataScorecardVehicle>, isReachLastData: Boolean) {
        dataVehicle.addAll(data)
        this.isReachLastData = isReachLastData
        adapterVehicle.addNewData(data)
    }

    override fun addNewDataDriver(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean) {
        dataDriver.addAll(data)
        this.isReachLastData = isReachLastData
        adapterDriver.addNewData(data)
    }

    /**
     * Lets the caller reset or correct paging, for example back to page 1 after reloading a list,
     * so the next scroll request asks for page 2.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        this.page = page
        this.isReachLastData = isReachLastData
    }

    /**
     * This flag is changed only here. Until the caller sets it true, every idle stop at the bottom
     * requests another page.
     */
    override fun setIsLoadingData(isLoadingData: Boolean) {
        this.isLoadingData = isLoadingData
    }

    /**
     * Runs only in vehicle mode with at least one fleet. Otherwise the spinner keeps whatever
     * adapter it had. A fleet with a null name throws on the !!.
     */
    private fun setSpinner() {
        if (vehicleOrDriver == Constant.ScoreViewType.VEHICLE.type && dataFleets.size > 0) {
            val list = ArrayList<String>()
            list.add(resources.getString(R.string.all))
            for (fleets in dataFleets) {
                list.add(fleets.name!!)
            }
            val adapter =
                ArrayAdapter(
                    context!!,
                    android.R.layout.simple_spinner_item,
                    list
                )
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is the "all" entry; the rest map to dataFleets shifted by one
                    if (position != 0) {
                        // Filtering builds a new list for the adapter and leaves dataVehicle
                        // whole, so choosing "all" again restores every row. Example: selecting
                        // position 3 filters by the id of dataFleets[2].
                        adapterVehicle.setNewData(filterDataVehicleByGroup(dataFleets[position - 1].id!!.toString(), dataVehicle))
                        adapterVehicle.notifyDataSetChanged()
                    } else if (position == 0 && !isFirst) {
                        adapterVehicle.setNewData(dataVehicle)
                        adapterVehicle.notifyDataSetChanged()
                    }
                    isFirst = false
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    /**
     * Keeps each item whose vehicle group list contains an element whose string form equals group,
     * in the original order. Example: group "7" and an item with groups [3, 7, 7] adds that item
     * once. Items with a null group list are left out.
     */
    private fun filterDataVehicleByGroup(group: String, data: ArrayList<DataScorecardVehicle>): ArrayList<DataScorecardVehicle> {
        var isMatched = false
        val newData = ArrayList<DataScorecardVehicle>()
        for (item in data) {
            if (item.vehicle.group != null) {
                var i = 0
                // isMatched stops the scan after the first match so an item is added once, and it
                // is cleared after each item so the next item is scanned from scratch.
                while (!isMatched && i < item.vehicle.group!!.size) {
                    if (item.vehicle.group!![i].toString() == group) {
                        newData.add(item)
                        isMatched = true
                    }
                    i++
                }
                isMatched = false
            }
        }
        return newData
    }

    private fun setListener() {
        // Direction 1 means downward, so the check passes once the list cannot scroll further down
        // and the scroll has come to rest. With no listener registered, page is not advanced.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1) &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    !isLoadingData &&
                    !isReachLastData &&
                    onScorecardListListener != null
                ) {
                    // Incremented before the callback, so from page 1 the listener is asked for
                    // page 2.
                    page += 1
                    onScorecardListListener?.onScrollReachBottom(page, pageType)
                }
            }
        })
        // The same dialog view is set as content on each open, so the chosen direction and radio
        // states carry over between openings.
        linlaySorting.setOnClickListener {
            dialog.setContentView(dialogView)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
        // Choosing a direction only records it and swaps the row colors. The list is re-sorted
        // only when a sort radio button is clicked next.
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
        // Each sort handler works on the full backing list, so a vehicle group filter chosen in
        // the spinner is replaced by all rows in the new order. sortedBy is stable, so ties keep
        // their current relative order.
        rb1PlateNumber.setOnClickListener {
            if (vehicleOrDriver == Constant.ScoreViewType.VEHICLE.type) {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser)
                        // sortedBy returns a new list, which is copied back into dataVehicle so
                        // the instance shared with the adapter stays the same.
                        dataVehicle.sortedBy { it.vehicle.plat_number }
                    else
                        dataVehicle.sortedByDescending { it.vehicle.plat_number }
                dataVehicle.clear()
                dataVehicle.addAll(sortedList)
                adapterVehicle.setNewData(dataVehicle)
                adapterVehicle.notifyDataSetChanged()
            } else {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser)
                        // A driver with no vehicle yields a null key. Kotlin's comparison puts
                        // null first when ascending and last when descending.
                        dataDriver.sortedBy { it.vehicle?.plat_number }
                    else
                        dataDriver.sortedByDescending { it.vehicle?.plat_number }
                dataDriver.clear()
                dataDriver.addAll(sortedList)
                adapterDriver.setNewData(dataDriver)
                adapterDriver.notifyDataSetChanged()
            }
            dialog.dismiss()
        }
        rb2VehicleName.setOnClickListener {
            if (vehicleOrDriver == Constant.ScoreViewType.VEHICLE.type) {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser)
                        dataVehicle.sortedBy { it.vehicleModel }
                    else
                        dataVehicle.sortedByDescending { it.vehicleModel }
                dataVehicle.clear()
                dataVehicle.addAll(sortedList)
                adapterVehicle.setNewData(dataVehicle)
                adapterVehicle.notifyDataSetChanged()
            } else {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser)
                        dataDriver.sortedBy { it.driver.name }
                    else
                        dataDriver.sortedByDescending { it.driver.name }
                dataDriver.clear()
                dataDriver.addAll(sortedList)
                adapterDriver.setNewData(dataDriver)
                adapterDriver.notifyDataSetChanged()
            }

            dialog.dismiss()
        }
        // Sorting by score uses the same copy-back steps as the other options, then closes the
        // dialog.
        rb3Score.setOnClickListener {
            if (vehicleOrDriver == Constant.ScoreViewType.VEHICLE.type) {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser)
                        dataVehicle.sortedBy { it.score }
                    else
                        dataVehicle.sortedByDescending { it.score }
                dataVehicle.clear()
                dataVehicle.addAll(sortedList)
                adapterVehicle.setNewData(dataVehicle)
                adapterVehicle.notifyDataSetChanged()
            } else {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser)
                        dataDriver.sortedBy { it.score }
                    else
                        dataDriver.sortedByDescending { it.score }
                dataDriver.clear()
                dataDriver.addAll(sortedList)
                adapterDriver.setNewData(dataDriver)
                adapterDriver.notifyDataSetChanged()
            }

            dialog.dismiss()
        }

        // Finishes the host activity before opening the detail screen, passing the driver id under
        // "id".
        driverClickListener = object : ScorecardDriverAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: DataScorecardDriver) {
                activity?.finish()
                val intent = Intent(context!!, ScorecardDriDetailActivity::class.java)
                intent.putExtra("id", model.driver.id)
                startActivity(intent)
            }
        }

        // Vehicle counterpart: finishes the host and opens the vehicle detail screen with the
        // vehicle id under "id".
        vehicleClickListener = object : ScorecardVehicleAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: DataScorecardVehicle) {
                activity?.finish()
                val intent = Intent(context!!, ScorecardVehDetailActivity::class.java)
                intent.putExtra("id", model.vehicle.id)
                startActivity(intent)
            }
        }
    }

    /**
     * Only one adapter is created, depending on the mode. The other stays an uninitialized
     * lateinit, so calling the other mode's data methods throws.
     */
    private fun setRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (vehicleOrDriver == Constant.ScoreViewType.VEHICLE.type) {
            adapterVehicle = ScorecardVehicleAdapter(dataVehicle, context)
            adapterVehicle.setOnArtikelClickListener(vehicleClickListener)
            recyclerView.adapter = adapterVehicle
        } else {
            adapterDriver = ScorecardDriverAdapter(dataDriver, context)
            adapterDriver.setOnArtikelClickListener(driverClickListener)
            recyclerView.adapter = adapterDriver
        }
    }

    /**
     * Implemented by the host to load the requested page of the list identified by pageType.
     */
    interface OnScorecardListListener {
        fun onScrollReachBottom(page: Int, pageType: Int)
    }

    /**
     * Passing null detaches the host. The scroll listener then stops advancing page.
     */
    fun setOnScorecardListListener(onScorecardListListener: OnScorecardListListener?) {
        this.onScorecardListListener = onScorecardListListener
    }
}
