/*
 * Shows a scrollable list of scorecard rows, either vehicles or drivers according to an argument,
 * with a dialog for sorting, a fleet spinner for filtering vehicles, and page-by-page loading when
 * the list is scrolled to the end. A companion factory packs the list, the view type and a page
 * type into the arguments. onCreateView reads them, shows or hides the toolbar and spinner, wires
 * the listeners and then builds the one adapter the mode needs. A parent pushes rows and fleets in
 * through the ScorecardCommChildInterface methods and controls the page counter and loading flag.
 * It hears about a scroll to the bottom through OnScorecardListListener.
 */
package id.hino.hinoconnect.view.fragment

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
import id.hino.hinoconnect.presenter.scorecard.ScorecardCommChildInterface
import id.hino.connect.utils.Constant
import id.hino.connect.utils.Constant.ScoreViewType
import id.hino.hinoconnect.view.activity.ScorecardDriDetailActivity
import id.hino.hinoconnect.view.activity.ScorecardVehDetailActivity
import id.hino.hinoconnect.view.adapter.ScorecardDriverAdapter
import id.hino.hinoconnect.view.adapter.ScorecardVehicleAdapter

class ScorecardListFragment : Fragment(), ScorecardCommChildInterface {

    companion object {
        /**
         * Both factories store the list under the same "data" key, and onCreateView picks the
         * element type to read back by comparing vOrD with ScoreViewType.VEHICLE.type, so the type
         * passed here must match the list given.
         */
        fun newInstanceVehicle(data: ArrayList<DataScorecardVehicle>,vehicleOrDriver:Int, pageType:Int): ScorecardListFragment {
            val fragment =
                ScorecardListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("data", data)
            bundle.putInt("vOrD",vehicleOrDriver)
            bundle.putInt("pageType", pageType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same bundle layout as newInstanceVehicle; any vOrD other than the vehicle type makes
         * onCreateView read the list as drivers and hide the toolbar and spinner.
         */
        fun newInstanceDriver(data: ArrayList<DataScorecardDriver>,vehicleOrDriver:Int, pageType:Int): ScorecardListFragment {
            val fragment = ScorecardListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("data", data)
            bundle.putInt("vOrD",vehicleOrDriver)
            bundle.putInt("pageType", pageType)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * The sorting dialog's content is inflated once and reused on every showing of dialog, so its
     * radio buttons and direction highlight keep their state between openings.
     */
    private lateinit var myView: View
    private lateinit var dialog: Dialog

    private lateinit var toolbar: Toolbar
    private lateinit var linlaySorting: LinearLayout
    private lateinit var rellaySpinner: RelativeLayout
    private lateinit var spinner: Spinner
    private lateinit var recyclerView: RecyclerView
    private lateinit var rb1PlateNumber: RadioButton
    private lateinit var rb2VehicleName: RadioButton
    private lateinit var rb3Score: RadioButton
    private lateinit var linlayAscending: LinearLayout
    private lateinit var linlayDescending: LinearLayout
    /**
     * Chosen once from the arguments; it decides which list and adapter are used. Only the
     * matching adapter field is ever initialized, so the parent must call only the data methods
     * for that mode.
     */
    private var vehicleOrDriver = 0
    /**
     * Fleet groups behind the spinner; spinner position i maps to dataFleets[i - 1], because
     * position 0 is the "all" entry.
     */
    private var dataFleets = ArrayList<DataItemFleets>()
    private var dataVehicle = ArrayList<DataScorecardVehicle>()
    private var dataDriver = ArrayList<DataScorecardDriver>()
    private lateinit var adapterDriver: ScorecardDriverAdapter
    private lateinit var adapterVehicle: ScorecardVehicleAdapter
    /**
     * Lets the first onItemSelected call for position 0, the spinner's initial selection, pass
     * without resetting the adapter; any later choice of position 0 restores the full list.
     */
    private var isFirst = true
    /**
     * The direction only affects the next sort field chosen; picking ascending or descending alone
     * does not re-sort.
     */
    private var ascendingTrueDescendingFalseChooser = true ///START IS TRUE
    /**
     * The scroll listener increments this before asking for the next page, and setPagePagination
     * overwrites it.
     */
    private var page = 1
    private var pageType = Constant.ScoreListType.ALL.type
    /**
     * Together with isLoadingData this gates the scroll listener: no page is requested while a
     * load runs or once the last page has been flagged by addNewData* or setPagePagination.
     */
    private var isReachLastData = false
    private var isLoadingData = false
    private var onScorecardListListener: OnScorecardListListener? = null
    private lateinit var driverClickListener: ScorecardDriverAdapter.OnArticleClickListener
    private lateinit var vehicleClickListener: ScorecardVehicleAdapter.OnArticleClickListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_scorecard_list, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        linlaySorting = view.findViewById(R.id.linlaySorting)
        rellaySpinner = view.findViewById(R.id.rellaySpinner)
        spinner= view.findViewById(R.id.spinner)
        toolbar= view.findViewById(R.id.toolbar)
        // Inflated with no parent because it becomes the dialog's content view, not part of this
        // fragment's layout.
        myView = layoutInflater.inflate(R.layout.dialog_sorting,null)
        dialog = Dialog(context!!, R.style.DialogCustom)
        rb1PlateNumber = myView.findViewById(R.id.rb1PlateNumber)
        rb2VehicleName = myView.findViewById(R.id.rb2VehicleName)
        rb3Score = myView.findViewById(R.id.rb3Score)
        linlayAscending = myView.findViewById(R.id.linlayAscending)
        linlayDescending = myView.findViewById(R.id.linlayDescending)
        // Without arguments the fragment keeps vehicleOrDriver at 0 and empty lists, and whether 0
        // equals ScoreViewType.VEHICLE.type then decides which adapter is built.
        if (arguments != null) {
            vehicleOrDriver = arguments!!.getInt("vOrD")
            pageType = arguments!!.getInt("pageType")
            if (vehicleOrDriver == ScoreViewType.VEHICLE.type) {
                // The non-null assertion makes a vehicle fragment created without a "data" list
                // throw here.
                dataVehicle = arguments!!.getParcelableArrayList("data")!!
                // The second sort option is one shared radio button that sorts by vehicle model
                // for vehicles and by driver name for drivers, matching its handler in
                // setListener.
                rb2VehicleName.text = resources.getString(R.string.vehicle_model)
                toolbar.visibility = View.VISIBLE
                rellaySpinner.visibility = View.VISIBLE
            }else{
                dataDriver = arguments!!.getParcelableArrayList("data")!!
                rb2VehicleName.text = resources.getString(R.string.driver_name)
                toolbar.visibility = View.GONE
                rellaySpinner.visibility = View.GONE
            }
        }

        // setListener must run first because setRecyclerView hands vehicleClickListener or
        // driverClickListener to the adapter, and reading those lateinit fields before they are
        // set throws.
        setListener()
        setRecyclerView()

        return view
    }


    /**
     * Replaces the rows in place, so dataVehicle stays the same list object that sorting,
     * filtering and paging read. The spinner's current fleet choice is not reapplied here.
     */
    override fun setNewDataVehicle(model: ArrayList<DataScorecardVehicle>) {
        dataVehicle.clear()
        dataVehicle.addAll(model)
        adapterVehicle.setNewData(dataVehicle)
        adapterVehicle.notifyDataSetChanged()
    }

    /**
     * Takes the caller's list by reference and rebuilds the spinner items; in driver mode or with
     * an empty list the spinner is left as it was.
     */
    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        dataFleets = data
        setSpinner()
    }

    /**
     * Appends to the current fleet list and rebuilds the spinner with every fleet so far.
     */
    override fun addNewDataFleets(data:ArrayList<DataItemFleets>){
        dataFleets.addAll(data)
        setSpinner()
    }

    override fun setNewDataDriver(model: ArrayList<DataScorecardDriver>) {
        dataDriver.clear()
        dataDriver.addAll(model)
        adapterDriver.setNewData(dataDriver)
        adapterDriver.notifyDataSetChanged()
    }

    /**
     * New rows are appended to the full list, so the sort and filter handlers see every page
     * loaded so far.
     */
    override fun addNewDataVehicle(data: ArrayList<DataScorecardVehicle>, isReachLastData: Boolean) {
        dataVehicle.addAll(data)
        this.isReachLastData = isReachLastData
        // The adapter shows dataVehicle itself, or the fleet chosen in the spinner filtered from it.
        val position = spinner.selectedItemPosition
        // For example, spinner position 2 filters by dataFleets[1].id.
        adapterVehicle.setNewData(if (position > 0) filterDataVehicleByGroup(dataFleets[position - 1].id!!.toString(), dataVehicle) else dataVehicle)
    }

    override fun addNewDataDriver(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean) {
        dataDriver.addAll(data)
        this.isReachLastData = isReachLastData
        // The adapter shows dataDriver itself, which now holds the new rows.
        adapterDriver.setNewData(dataDriver)
    }

    /**
     * Lets the parent set the page counter and the last-page flag directly.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        this.page = page
        this.isReachLastData = isReachLastData
    }
    /**
     * While this is true, reaching the bottom of the list requests nothing.
     */
    override fun setIsLoadingData(isLoadingData:Boolean){
        this.isLoadingData=isLoadingData
    }

    /**
     * Builds the spinner only in vehicle mode with at least one fleet. Item 0 is the localized
     * "all" label, followed by each fleet name in dataFleets order, and every name must be
     * non-null.
     */
    private fun setSpinner() {
        if (vehicleOrDriver == ScoreViewType.VEHICLE.type && dataFleets.size > 0) {
            val items = ArrayList<String>()
            items.add(resources.getString(R.string.all))
            for (i in dataFleets) {
                items.add(i.name!!)
            }
            val adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, items)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A fleet entry gets a filtered copy from filterDataVehicleByGroup, which
                    // leaves dataVehicle whole so that choosing "all" can bring every row back.
                    if (position != 0) {
                        adapterVehicle.setNewData(filterDataVehicleByGroup(dataFleets[position - 1].id!!.toString(), dataVehicle))
                        adapterVehicle.notifyDataSetChanged()
                    }else if(position==0) {
                        if (!isFirst) {
                            adapterVehicle.setNewData(dataVehicle)
                            adapterVehicle.notifyDataSetChanged()
                        }
                    }
                    // Cleared after the first callback, whatever position that callback carried.
                    isFirst = false
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    /**
     * Keeps each vehicle whose group list has an entry whose toString() equals group, in input
     * order, in a new list; vehicles with a null group are dropped. gotIt adds a vehicle only
     * once, so with group "7" and entries [3, 7, 7] it appears once.
     */
    private fun filterDataVehicleByGroup(group: String, data: ArrayList<DataScorecardVehicle>): ArrayList<DataScorecardVehicle> {
        val filtered = ArrayList<DataScorecardVehicle>()
        for (item in data) {
            if (item.vehicle.group != null) {
                var gotIt = false
                for (i in item.vehicle.group!!.indices) {
                    if (!gotIt) {
                        if (item.vehicle.group!![i].toString() == group) {
                            filtered.add(item)
                            gotIt = true
                        }
                    }
                }
            }
        }
        return filtered
    }


    private fun setListener() {

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Reaching the bottom means it cannot scroll further down, and the idle state means
                // scrolling has stopped. A load is only asked for when no load is running, the
                // last page is not reached, and a listener is set.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoadingData) {
                        if (!isReachLastData) {
                            if (onScorecardListListener != null) {
                                // The page is incremented before the callback, so the listener
                                // receives the number of the page to fetch, for example 2 after
                                // the first page.
                                page += 1
                                onScorecardListListener?.onScrollReachBottom(page, pageType)
                            }
                        }
                    }
                }
            }
        })

        // The dialog gets a transparent window background, so only myView's own drawing is
        // visible.
        linlaySorting.setOnClickListener {
            dialog.setContentView(myView)
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            dialog.show()
        }
        // Only records the direction and highlights its row; the list is re-sorted the next time a
        // sort field is tapped.
        linlayAscending.setOnClickListener {
            ascendingTrueDescendingFalseChooser =true
            linlayAscending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_not_selected))
        }
        linlayDescending.setOnClickListener {
            ascendingTrueDescendingFalseChooser = false
            linlayAscending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_not_selected))
            linlayDescending.setBackgroundColor(ContextCompat.getColor(context!!, R.color.sorting_color_selected))
        }
        // Sorts the full list by plate number in the chosen direction and copies the result back
        // into the same list object. Drivers sort by their vehicle's plate, and a null vehicle
        // gives a null key, which compareBy puts before all non-null keys when ascending.
        rb1PlateNumber.setOnClickListener {


            if (vehicleOrDriver == ScoreViewType.VEHICLE.type) {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser) {
                        dataVehicle.sortedWith(compareBy { it.vehicle.plat_number })
                    } else {
                        dataVehicle.sortedWith(compareByDescending { it.vehicle.plat_number }) // descending
                    }
                dataVehicle.clear()
                dataVehicle.addAll( sortedList)
                adapterVehicle.setNewData(dataVehicle)
                adapterVehicle.notifyDataSetChanged()
            } else {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser) {
                        dataDriver.sortedWith(compareBy { it.vehicle?.plat_number })
                    } else {
                        dataDriver.sortedWith(compareByDescending { it.vehicle?.plat_number }) // descending
                    }
                dataDriver.clear()
                dataDriver.addAll( sortedList)
                adapterDriver.setNewData(dataDriver)
                adapterDriver.notifyDataSetChanged()
            }
            dialog.dismiss()
        }

        // Vehicles sort by vehicleModel and drivers by driver name, in the direction last chosen;
        // the dialog is dismissed afterwards.
        rb2VehicleName.setOnClickListener {
            if (vehicleOrDriver == ScoreViewType.VEHICLE.type) {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser) {
                        dataVehicle.sortedWith(compareBy { it.vehicleModel })
                    } else {
                        dataVehicle.sortedWith(compareByDescending{ it.vehicleModel })
                    }
                dataVehicle.clear()
                dataVehicle.addAll( sortedList)
                adapterVehicle.setNewData(dataVehicle)
                adapterVehicle.notifyDataSetChanged()
            } else {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser) {
                        dataDriver.sortedWith(compareBy { it.driver.name })
                    } else {
                        dataDriver.sortedWith(compareByDescending { it.driver.name }) // descending
                    }
                dataDriver.clear()
                dataDriver.addAll( sortedList)
                adapterDriver.setNewData(dataDriver)
                adapterDriver.notifyDataSetChanged()
            }
            dialog.dismiss()
        }

        // Sorts by score in the direction last chosen; each of the three options dismisses the
        // dialog when done.
        rb3Score.setOnClickListener {
            if (vehicleOrDriver == ScoreViewType.VEHICLE.type) {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser) {
                        dataVehicle.sortedWith(compareBy { it.score })
                    } else {
                        dataVehicle.sortedWith(compareByDescending { it.score })
                    }
                dataVehicle.clear()
                dataVehicle.addAll( sortedList)
                adapterVehicle.setNewData(dataVehicle)
                adapterVehicle.notifyDataSetChanged()
            } else {
                val sortedList =
                    if (ascendingTrueDescendingFalseChooser) {
                        dataDriver.sortedWith(compareBy { it.score })
                    } else {
                        dataDriver.sortedWith(compareByDescending{ it.score })
                    }
                dataDriver.clear()
                dataDriver.addAll( sortedList)
                adapterDriver.setNewData(dataDriver)
                adapterDriver.notifyDataSetChanged()
            }
            dialog.dismiss()
        }

        // The host activity is finished before ScorecardDriDetailActivity opens with the driver
        // id, so going back from the detail screen does not return to this list's activity.
        driverClickListener =
            object : ScorecardDriverAdapter.OnArticleClickListener {
                override fun onClick(position: Int, model: DataScorecardDriver) {
                    activity?.finish()
                    val intent = Intent(context!!, ScorecardDriDetailActivity::class.java)
                    intent.putExtra("id", model.driver.id)
                    startActivity(intent)

                }
            }

        // Same flow for vehicles: the host activity finishes, then ScorecardVehDetailActivity
        // opens with the vehicle id under "id".
        vehicleClickListener =
            object : ScorecardVehicleAdapter.OnArticleClickListener {
                override fun onClick(position: Int, model: DataScorecardVehicle) {
                    activity?.finish()
                    val intent = Intent(context!!, ScorecardVehDetailActivity::class.java)
                    intent.putExtra("id", model.vehicle.id)
                    startActivity(intent)
                }
            }

    }


    /**
     * Builds only the adapter for the current mode, around the same list object that later data
     * methods and sorts modify in place.
     */
    private fun setRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (vehicleOrDriver == ScoreViewType.VEHICLE.type) {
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
     * Until a listener is set, reaching the bottom neither increments page nor asks for data.
     */
    fun setOnScorecardListListener(onScorecardListListener: OnScorecardListListener?) {
        this.onScorecardListListener = onScorecardListListener
    }



    /**
     * Receives the number of the next page to load together with the pageType read from the
     * arguments.
     */
    interface OnScorecardListListener {
        fun onScrollReachBottom(page: Int, pageType: Int)
    }


}
