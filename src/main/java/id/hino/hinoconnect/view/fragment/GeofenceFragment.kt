/*
 * Shows the user's geofences in a scrolling list that loads page by page and supports
 * pull-to-refresh, acting as the view that a GeozonePresenter calls back through GeozoneInterface.
 * Each request sends the stored token and a page number. The presenter then reports loading start
 * and end, a result, an error or an unauthorized token. A result either replaces the list and
 * rebuilds the adapter or is appended to it, as chosen by isDataFromPagination. Results and
 * re-login are acted on only between onResume and onPause, and item taps are passed on to a
 * listener the host sets.
 */
package id.hino.hinoconnect.view.fragment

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
import id.hino.hinoconnect.presenter.geozone.GeozoneInterface
import id.hino.hinoconnect.presenter.geozone.GeozonePresenter
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager
import id.hino.hinoconnect.view.adapter.GeoZoneAdapter

class GeofenceFragment : Fragment(), GeozoneInterface {
    private val TAG = "GeofenceFragment"
    private lateinit var presenter: GeozonePresenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var sharedPrefManager: SharedPrefManager
    private lateinit var adapter: GeoZoneAdapter
    private lateinit var geozoneClickListener: GeoZoneAdapter.OnArticleClickListener
    private lateinit var tvGeozoneNodata: TextView

    private var isDataFromPagination: Boolean = false
    private var data:ArrayList<DataGeofence> = arrayListOf()
    private var mOnArticleClickListener: OnArticleClickListener? = null

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressBarGeofence: ProgressBar

    /**
     * totalData is the server's total count and totalSize the rows shown so far; a next page is
     * requested only while totalSize < totalData.
     */
    private var totalData: Int = 0
    private var totalSize: Int = 0
    /**
     * The number of the last page loaded. Requests ask for page + 1, and the value grows only when
     * an appended page arrives.
     */
    private var page = 1
    /**
     * True from showLoadingGeofence until hideLoadingGeofence or an error, so scrolling or
     * refreshing cannot start a second request meanwhile.
     */
    private var isLoadingData = false
    private var isFragmentActive = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_geofence, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        progressBarGeofence = view.findViewById(R.id.progressBarGeofence)
        tvGeozoneNodata = view.findViewById(R.id.tv_geozone_nodata)
        // Runs after the views are found because it attaches listeners to recyclerView and
        // swipeRefresh. It also runs before any response, because setRecyclerView reads
        // geozoneClickListener.
        setListener()

        sharedPrefManager = SharedPrefManager(this.requireContext())

        presenter = GeozonePresenter(this)
        // A new view lists from the first page again.
        isDataFromPagination = false
        page = 1
        presenter.getGeofenceList(sharedPrefManager.token!!, page)

        return view
    }

    override fun showLoadingGeofence() {
        isLoadingData = true
        // The pull-to-refresh spinner is stopped so that only the progress bar shows the load.
        swipeRefresh.isRefreshing = false
        progressBarGeofence.setVisibility(View.VISIBLE)
    }

    override fun hideLoadingGeofence() {
        isLoadingData = false
        swipeRefresh.isRefreshing = false
        progressBarGeofence.visibility = View.GONE
    }

    override fun callFinishedGeofence(model: GeoZoneModel) {
        // Responses that arrive while the fragment is paused are dropped.
        if (isFragmentActive) {
            if(model.status) {
                this.totalData = model.data.total
                // Example: with a total of 25 and 10 rows per response, the first response sets
                // totalSize to 10. Two more pages add 10 and 5, page ends at 3, and totalSize
                // reaches 25, so scrolling stops requesting.
                if (isDataFromPagination) {
                    page++
                    totalSize += model.data.dataGeofence.size
                    adapter.addNewData(model.data.dataGeofence)
                } else {
                    totalSize = model.data.dataGeofence.size
                    // A new adapter is built over the new list rather than updating the old one.
                    data = model.data.dataGeofence
                    setRecyclerView()
                }

                isDataFromPagination = false

                // The empty-state text follows the total rows shown, not the size of the last
                // response.
                if (totalSize == 0) {
                    tvGeozoneNodata.setVisibility(View.VISIBLE)
                } else {
                    tvGeozoneNodata.setVisibility(View.GONE)
                }
            } else {
                Log.e(TAG, "msg")
            }

        }
    }

    override fun onTokenGeozoneUnauthorized() {
        if (isFragmentActive) {
            UtilsManager.doRelogin(activity!!)
        }
    }

    override fun showErrorGeofence(msg: String) {
        Log.e(TAG, msg)
        // Clears the loading flag so that scrolling or refreshing can request again after a
        // failure.
        isLoadingData = false
        UtilsManager.showToast(context!!, "Error Happened")
    }

    private fun setRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = GeoZoneAdapter(data, context)
        adapter.setOnArtikelClickListener(geozoneClickListener)
        recyclerView.adapter = adapter
    }

    private fun setListener() {
        // Loads the next page once the list is scrolled to the bottom and more data is available
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isLoadingData) {
                            if (totalSize < totalData) {
                                // Only a next-page request marks its response as a further page,
                                // so it is appended instead of replacing the list. Pull-to-refresh
                                // and each handled response set the flag back to false. page
                                // counts the pages loaded, so a failed page is asked for again.
                                isDataFromPagination = true
                                presenter.getGeofenceList(sharedPrefManager.token!!, page + 1)
                            }
                        }
                    }
                }
            }
        })

        geozoneClickListener = object : GeoZoneAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: DataGeofence) {
                // The position is dropped and only the item is forwarded; nothing happens if the
                // host set no listener.
                mOnArticleClickListener?.onClick(model)
            }

        }

        swipeRefresh.setOnRefreshListener {
            // Ignored while a request is running. Otherwise it reloads from page one, and the
            // response replaces the list.
            if (!isLoadingData) {
                isDataFromPagination = false
                page = 1
                presenter.getGeofenceList(sharedPrefManager.token!!, 1)
            }
        }
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

    interface OnArticleClickListener {
        fun onClick(model: DataGeofence)
    }

    /**
     * Detail results are not used by this list, so the callback does nothing.
     */
    override fun callDetailGeoFenceFinished(model: GeoZoneDetailModel) {
    }

    override fun onPause() {
        super.onPause()
        // The presenter is asked to dispose its work, and marking the fragment inactive makes
        // later callbacks be ignored until onResume.
        presenter.disposeThis()
        isFragmentActive = false
    }

    override fun onResume() {
        super.onResume()
        isFragmentActive = true
    }

}
