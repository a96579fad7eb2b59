/*
 * Shows one dashboard tab's vehicles as a paged list that can be filtered by fleet group through a
 * spinner and sorted through a dialog. newInstance puts the first page and the tab type into the
 * arguments, and onCreateView reads them back. A host talks to the fragment through
 * DashboardCommInterface: it pushes vehicle pages, fleet groups, the page counter and the loading
 * flag. The fragment reports back through OnDashboardListListener: it asks for the next page when
 * the list is scrolled to the bottom, and it signals once after layout when the list or the
 * spinner for its tab type is ready. The list `data` holds every loaded page; sorting rewrites it
 * in place, and the spinner only shows filtered copies of it.
 */
package id.hino.connect.view.fragment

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
import id.hino.connect.presenter.dashboard.DashboardCommInterface
import id.hino.connect.utils.Constant
import id.hino.connect.view.adapter.DashboardAdapter

class DashboardListFragment : Fragment(), DashboardCommInterface {

    private lateinit var dialogView: View
    private lateinit var dialog: Dialog
    private lateinit var rb1PlateNumber: RadioButton
    private lateinit var rb2VehicleName: RadioButton
    private lateinit var rb3Score: RadioButton
    private lateinit var linlayAscending: LinearLayout
    private lateinit var linlayDescending: LinearLayout

    private lateinit var recyclerView: RecyclerView
    private lateinit var spinner: Spinner
    private lateinit var linlaySorting: LinearLayout
    private lateinit var adapter: DashboardAdapter
    /**
     * The accumulated vehicles of every loaded page. setNewData replaces it, addNewData appends to
     * it, and sorting reorders it in place.
     */
    private var data: ArrayList<DataVehicleDashboard> = ArrayList()
    /**
     * Fleet groups behind the spinner. Spinner position p > 0 maps to dataFleets[p - 1] because
     * position 0 is the added "all" entry.
     */
    private var dataFleets: ArrayList<DataItemFleets> = ArrayList()

    /**
     * Skips the first spinner callback at position 0, so filling the spinner does not reset the
     * adapter. Any later return to position 0 restores the full list. It is never set back to
     * true, even when setSpinner rebuilds the spinner.
     */
    private var isFirst = true
    /**
     * Read only when a sort-key radio button is clicked, so choosing a direction alone does not
     * reorder anything.
     */
    private var ascendingTrueDescendingFalseChooser = true

    /**
     * The last page number requested. It is incremented before each request, and the host can
     * overwrite it through setPagePagination.
     */
    private var page = 1
    private var pageType: Int = Constant.DashboardType.ALL.type

    /**
     * Together with isReachLastData, this guards the bottom-of-list request: no page is requested
     * while either flag is true.
     */
    private var isLoadingData = false
    private var isReachLastData = false

    /**
     * Assigned in setListener and read by setRecyclerView, so setListener has to run first, as it
     * does in onCreateView.
     */
    private lateinit var mOnArticleClickListener: DashboardAdapter.OnArticleClickListener
    private var onDashboardListListener: OnDashboardListListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard_list, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        spinner = view.findViewById(R.id.spinner)
        linlaySorting = view.findViewById(R.id.linlaySorting)
        // Inflated once; the same dialog view is reused every time the sorting dialog opens.
        dialogView = layoutInflater.inflate(R.layout.dialog_sorting, null)
        dialog = Dialog(context!!, R.style.DialogCustom)
        rb1PlateNumber = dialogView.findViewById(R.id.rb1PlateNumber)
        rb2VehicleName = dialogView.findViewById(R.id.rb2VehicleName)
        rb3Score = dialogView.findViewById(R.id.rb3Score)
        linlayAscending = dialogView.findViewById(R.id.linlayAscending)
        linlayDescending = dialogView.findViewById(R.id.linlayDescending)

        // The score option is hidden, so only the plate_number and vehicleModel sort keys can be
        // chosen.
        rb3Score.visibility = View.GONE

        // Without arguments, data stays empty and pageType stays ALL. With arguments, a missing
        // "data" entry makes the !! throw.
        if (arguments != null) {
            data = arguments!!.getParcelableArrayList("data")!!
            pageType = arguments!!.getInt("type")
        }

        // A failure here is only printed, and the view is returned anyway.
        try {
            setListener()
            setRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * Replaces the whole list and builds a new adapter. That also registers a fresh one-shot
     * layout listener, so the host's "done" callback for this tab fires again.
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
        // this.data is the full accumulated list. Because the parameter shadows it, the adapter
        // receives only the newly loaded page, and of it only the vehicles of the chosen group.
        this.data.addAll(data)
        // Stored so that the scroll listener stops requesting pages after the last one.
        this.isReachLastData = isReachLastData
        try {
            adapter.addNewData(filterDataBySpinner(data))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // One-shot: it reports which tab finished laying out the new page, then unregisters
        // itself, so each addNewData call produces one callback.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (pageType == Constant.DashboardType.ALL.type) {
                    onDashboardListListener?.onLoadRecyclerViewAllDone()
                } else if (pageType == Constant.DashboardType.MOVING.type) {
                    onDashboardListListener?.onLoadRecyclerViewMovingDone()
                } else if (pageType == Constant.DashboardType.ON.type) {
                    onDashboardListListener?.onLoadRecyclerViewOnDone()
                } else if (pageType == Constant.DashboardType.OFF.type) {
                    onDashboardListListener?.onLoadRecyclerViewOffDone()
                }
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Replaces the groups and rebuilds the spinner from them.
     */
    override fun setNewDataFleets(data: ArrayList<DataItemFleets>) {
        dataFleets = data
        try {
            setSpinner()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends groups and rebuilds the whole spinner, so its entries are "all" followed by every
     * group received so far.
     */
    override fun addNewDataFleets(data: ArrayList<DataItemFleets>) {
        dataFleets.addAll(data)
        try {
            setSpinner()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The next bottom-of-list request asks for this page + 1.
     */
    override fun setPagePagination(page: Int, isReachLastData: Boolean) {
        this.page = page
        this.isReachLastData = isReachLastData
    }

    /**
     * Set by the host around its requests. If it is never set, each idle stop at the bottom
     * requests another page.
     */
    override fun setIsLoadingData(isLoadingData: Boolean) {
        this.isLoadingData = isLoadingData
    }

    private fun setListener() {
        //Recycler view scroll listener
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false when nothing is left below. Requiring
                // SCROLL_STATE_IDLE makes the request happen once per scroll stop rather than on
                // every frame. Example: with page 1 loaded and the flags false, stopping at the
                // bottom sets page to 2 and calls onScrollReachBottom(2, pageType).
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoadingData && !isReachLastData) {
                        if (onDashboardListListener != null) {
                            // Incremented only when a listener is set, so no page number is
                            // skipped while nobody is listening.
                            page++
                            onDashboardListListener?.onScrollReachBottom(page, pageType)
                        }
                    }
                }
            }
        })

        linlaySorting.setOnClickListener {
            dialog.setContentView(dialogView)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }

        // Only records the direction and highlights the choice. The list is reordered when a sort
        // key is clicked next.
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

        // Sorts the full accumulated list by plat_number in the chosen direction, then closes the
        // dialog.
        rb1PlateNumber.setOnClickListener {
            val sortedList: List<DataVehicleDashboard> = if (ascendingTrueDescendingFalseChooser) {
                data.sortedBy { it.plat_number }
            } else {
                data.sortedByDescending { it.plat_number }
            }
            // The sorted copy is written back into the same data list. Later pages are appended to
            // this list, and "all" in the spinner restores it. After sorting, the adapter shows
            // the vehicles of the group the spinner has selected.
            data.clear()
            data.addAll(sortedList)
            adapter.setNewData(filterDataBySpinner(data))
            adapter.notifyDataSetChanged()
            dialog.dismiss()
        }

        // Same as the plate-number sort, but keyed on vehicleModel.
        rb2VehicleName.setOnClickListener {
            val sortedList: List<DataVehicleDashboard> = if (ascendingTrueDescendingFalseChooser) {
                data.sortedBy { it.vehicleModel }
            } else {
                data.sortedByDescending { it.vehicleModel }
            }
            data.clear()
            data.addAll(sortedList)
            adapter.setNewData(filterDataBySpinner(data))
            adapter.notifyDataSetChanged()
            dialog.dismiss()
        }

        //Set recycler on click listener
        mOnArticleClickListener = object : DashboardAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: DataVehicleDashboard) {
                if (onDashboardListListener != null) {
                    onDashboardListListener?.onClick(model)
                }
            }
        }
    }

    /**
     * With no groups the spinner is left untouched. Example: groups A (id 5) and B (id 7) give
     * entries ["all", "A", "B"], and picking position 2 filters by "7". A group with a null name
     * makes the !! throw.
     */
    private fun setSpinner() {
        if (dataFleets.size > 0) {
            val categoryArray: ArrayList<String> = ArrayList()
            categoryArray.add(resources.getString(R.string.all))
            for (category in dataFleets) {
                categoryArray.add(category.name!!)
            }
            val adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, categoryArray)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    if (position != 0) {
                        // Filters the full list, not the page currently shown, so switching groups
                        // never stacks filters.
                        this@DashboardListFragment.adapter.setNewData(filterDataByGroup(dataFleets[position - 1].id!!.toString(), data))
                        this@DashboardListFragment.adapter.notifyDataSetChanged()
                    } else if (position == 0 && !isFirst) {
                        this@DashboardListFragment.adapter.setNewData(data)
                        this@DashboardListFragment.adapter.notifyDataSetChanged()
                    }
                    isFirst = false
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
            // One-shot callback telling the host that the spinner for this tab type has been laid
            // out.
            spinner.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (pageType == Constant.DashboardType.ALL.type) {
                        onDashboardListListener?.onLoadFleetsAllDone()
                    } else if (pageType == Constant.DashboardType.MOVING.type) {
                        onDashboardListListener?.onLoadFleetsMovingDone()
                    } else if (pageType == Constant.DashboardType.ON.type) {
                        onDashboardListListener?.onLoadFleetsOnDone()
                    } else if (pageType == Constant.DashboardType.OFF.type) {
                        onDashboardListListener?.onLoadFleetsOffDone()
                    }
                    spinner.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Keeps each vehicle whose group list holds an entry whose string form equals the given id
     * string. The loop stops at the first match, so a vehicle is added once even if the id
     * repeats. Vehicles with a null group list are left out. Returns a new list and leaves the
     * input unchanged.
     */
    private fun filterDataByGroup(group: String, data: ArrayList<DataVehicleDashboard>): ArrayList<DataVehicleDashboard> {
        val filteredList = ArrayList<DataVehicleDashboard>()
        for (vehicle in data) {
            if (vehicle.group != null) {
                var isMatched = false
                var i = 0
                while (!isMatched && i < vehicle.group!!.size) {
                    if (vehicle.group!![i].toString() == group) {
                        isMatched = true
                        filteredList.add(vehicle)
                    }
                    i++
                }
            }
        }
        return filteredList
    }

    /** The vehicles of data in the group chosen in the spinner, or data itself while "all" is chosen. */
    private fun filterDataBySpinner(data: ArrayList<DataVehicleDashboard>): ArrayList<DataVehicleDashboard> =
        if (spinner.selectedItemPosition > 0) filterDataByGroup(dataFleets[spinner.selectedItemPosition - 1].id!!.toString(), data) else data

    /**
     * Callbacks to the host. Each pair of "Done" methods splits by tab type; a pageType matching
     * none of the four types gets no "done" callback.
     */
    interface OnDashboardListListener {
        fun onClick(model: DataVehicleDashboard)
        fun onScrollReachBottom(page: Int, pageType: Int)
        fun onLoadRecyclerViewAllDone()
        fun onLoadRecyclerViewMovingDone()
        fun onLoadRecyclerViewOnDone()
        fun onLoadRecyclerViewOffDone()
        fun onLoadFleetsAllDone()
        fun onLoadFleetsMovingDone()
        fun onLoadFleetsOnDone()
        fun onLoadFleetsOffDone()
    }

    /**
     * Builds a new layout manager and adapter on each call, and gives the adapter the list `data`.
     */
    private fun setRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = DashboardAdapter(data, context)
        adapter.setOnArtikelClickListener(mOnArticleClickListener)
        recyclerView.adapter = adapter

        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (pageType == Constant.DashboardType.ALL.type) {
                    onDashboardListListener?.onLoadRecyclerViewAllDone()
                } else if (pageType == Constant.DashboardType.MOVING.type) {
                    onDashboardListListener?.onLoadRecyclerViewMovingDone()
                } else if (pageType == Constant.DashboardType.ON.type) {
                    onDashboardListListener?.onLoadRecyclerViewOnDone()
                } else if (pageType == Constant.DashboardType.OFF.type) {
                    onDashboardListListener?.onLoadRecyclerViewOffDone()
                }
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * May be null. Every callback checks for null first, and while it is null the page counter
     * does not advance.
     */
    fun setOnDashboardListListener(onDashboardListListener: OnDashboardListListener?) {
        this.onDashboardListListener = onDashboardListListener
    }

    companion object {
        /**
         * Stores the list and tab type under the keys "data" and "type", which onCreateView reads
         * back.
         */
        fun newInstance(data: ArrayList<DataVehicleDashboard>, pageType: Int): DashboardListFragment {
            val myFragment = DashboardListFragment()
            val args = Bundle()
            args.putParcelableArrayList("data", data)
            args.putInt("type", pageType)
            myFragment.arguments = args
            return myFragment
        }
    }
}
