/*
 * Shows a paged list of geofences fetched through GeozonePresenter, which reports back through the
 * GeozoneInterface callbacks below. onCreateView binds the views, wires the listeners and requests
 * page 1 with the stored token. Each successful response either replaces the list and rebuilds the
 * adapter or is appended to it, depending on isDataFromPagination. totalSize and totalData decide
 * whether reaching the bottom asks for page + 1, and isLoadingData, set by the loading callbacks,
 * stops a second request while one is running. Adapter item clicks are forwarded to the listener a
 * host sets through setOnArtikelClickListener.
 */
package id.hino.connect.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import id.hino.connect.R
import id.hino.connect.model.geozone.DataGeofence
import id.hino.connect.model.geozone.GeoZoneDetailModel
import id.hino.connect.model.geozone.GeoZoneModel
import id.hino.connect.presenter.geozone.GeozoneInterface
import id.hino.connect.presenter.geozone.GeozonePresenter
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import id.hino.hinoconnect.view.adapter.GeoZoneAdapter

class GeofenceFragment : Fragment(), GeozoneInterface {

    private lateinit var sharedPrefManager: SharedPrefManager
    private lateinit var presenter: GeozonePresenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressBarGeofence : ProgressBar
    private lateinit var tvGeozoneNodata : TextView

    private var page = 1
    private val TAG = "GeofenceFragment"
    private var data: ArrayList<DataGeofence> = ArrayList()
    private lateinit var adapter: GeoZoneAdapter
    private lateinit var geozoneClickListener: GeoZoneAdapter.OnArticleClickListener
    /**
     * Stays null until a host calls setOnArtikelClickListener; clicks made before then are dropped
     * by the safe call.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null

    /**
     * True only between onResume and onPause, so results that arrive while the fragment is not
     * resumed do not touch the views or start a relogin.
     */
    private var isFragmentActive = false

    /**
     * totalData is the total the server reports, and totalSize is the number of rows held so far;
     * more pages are requested only while totalSize is below totalData.
     */
    private var totalData = 0
    private var totalSize = 0
    private var isLoadingData = false
    private var isDataFromPagination = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_geofence, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        progressBarGeofence = view.findViewById(R.id.progressBarGeofence)
        tvGeozoneNodata = view.findViewById(R.id.tv_geozone_nodata)

        // Must run before the first response, because setRecyclerView hands the adapter the
        // geozoneClickListener that is created here.
        setListener()
        sharedPrefManager = SharedPrefManager(requireContext())
        presenter = GeozonePresenter(this, requireContext())
        // A new view lists from the first page again.
        isDataFromPagination = false
        page = 1
        // The !! throws if no token is stored.
        presenter.getGeofenceList(sharedPrefManager.token!!,page)

        return view
    }
    override fun onPause() {
        super.onPause()
        // The fragment stops being active here as well, so a late result is ignored rather than
        // applied to a paused screen.
        presenter.disposeThis()
        isFragmentActive = false
    }

    override fun onResume() {
        super.onResume()
        isFragmentActive = true
    }

    override fun showLoadingGeofence() {
        isLoadingData = true
        // The pull-to-refresh spinner is cleared so that only the progress bar shows the load.
        swipeRefresh.isRefreshing = false
        progressBarGeofence.visibility = View.VISIBLE
    }

    override fun hideLoadingGeofence() {
        isLoadingData = false
        swipeRefresh.isRefreshing = false
        progressBarGeofence.visibility = View.GONE
    }

    override fun callFinishedGeofence(model: GeoZoneModel) {
        if (isFragmentActive){
            if (model.status) {
                totalData = model.data.total
                if (isDataFromPagination){
                    // For example, 20 rows loaded plus a page of 20 gives 40; with a total of 45
                    // one more page is requested. page counts the pages received.
                    page++
                    totalSize = totalSize + model.data.dataGeofence.size
                    adapter.addNewData(model.data.dataGeofence)
                }else{
                    // On a first page or refresh, the row count restarts from this page's size,
                    // and a new adapter is built around the new list.
                    totalSize = model.data.dataGeofence.size
                    data = model.data.dataGeofence
                    setRecyclerView()
                }
                // Cleared so the next response replaces the list unless a scroll asks for a page
                // again.
                isDataFromPagination = false
                // The empty-state text depends on the rows held, not on the reported total.
                if (totalSize == 0){
                    tvGeozoneNodata.visibility = View.VISIBLE
                } else {
                    tvGeozoneNodata.visibility = View.GONE
                }
            } else {
                // A response with a false status only logs; the list and counters keep their
                // earlier values.
                Log.e(TAG, "msg")
            }
        }
    }

    override fun callDetailGeoFenceFinished(model: GeoZoneDetailModel) {
    }

    override fun onTokenGeozoneUnauthorized() {
        if (isFragmentActive){
            UtilsManager.doRelogin(requireActivity())
        }
    }

    private fun setRecyclerView() {
        // A new layout manager and adapter are set on every non-paged response, which drops the
        // old scroll position.
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = GeoZoneAdapter(data,context)
        adapter.setOnArtikelClickListener(geozoneClickListener)
        recyclerView.adapter = adapter
    }

    private fun setListener(){
        // Loads the next page once the list is scrolled to the bottom and more data is available
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only when the list cannot move further down, so
                // the check runs once scrolling has stopped at the bottom.
                if (!recyclerView.canScrollVertically(1)
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    if (!isLoadingData && totalSize < totalData) {
                        // Marks the response as a page to append; page moves on only when it
                        // arrives, so a failed or dropped page is asked for again.
                        isDataFromPagination = true
                        presenter.getGeofenceList(sharedPrefManager.token!!, page + 1)
                    }
                }
            }
        })

        geozoneClickListener = object : GeoZoneAdapter.OnArticleClickListener {
            override fun onClick(position: Int,model: DataGeofence) {
                mOnArticleClickListener?.onClick(model)
            }
        }

        swipeRefresh.setOnRefreshListener {
            // A pull made during a load is ignored; when accepted, it resets paging so the
            // response replaces the list.
            if (!isLoadingData) {
                isDataFromPagination = false
                page = 1
                presenter.getGeofenceList(sharedPrefManager.token!!,1)
            }
        }

    }

    override fun showErrorGeofence(msg: String) {
        Log.e(TAG, msg)
        // Clearing the flag lets a later scroll or pull start a new request after the failure.
        isLoadingData = false
        UtilsManager.showToast(requireContext(), "Error Happened")
    }

    interface OnArticleClickListener {
        fun onClick(model: DataGeofence)
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener){
        mOnArticleClickListener = onArticleClickListener
    }
}
