/*
 * Collects fleet grouping data page by page, 100 items per request, into one list and gives the
 * view the whole list once a page comes back empty. getAllFleetsGrouping and the private request
 * method call each other: each 200 response adds its items and asks for the next page. The page
 * counter, availability flag and list persist between calls, so a refresh resets the first two
 * before starting.
 */
package id.hino.connect.presenter.fleetsgrouping

import android.content.Context
import android.util.Log

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.connect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FleetsGroupingPresenter(
    private val view: FleetsGroupingInterface,
    val context: Context
) {

    private var disposable: Disposable? = null
    private val apiService by lazy {
        ApiService.create(context)
    }

    /**
     * Grows across pages and calls; it is cleared only when a page fetched with refresh true
     * arrives with items.
     */
    private var dataItemFleets: ArrayList<DataItemFleets> = arrayListOf()

    private var page: Int = 1
    private var isDataAvailable: Boolean = true

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getAllFleetsGrouping(Authorization: String, refresh: Boolean = false) {
        // Runs once per page. hideLoading runs only after the last page, on an error or on a
        // status other than 200.
        view.showLoading()
        if (refresh) {
            page = 1
            isDataAvailable = true
        }
        if (isDataAvailable) {
            // Post-increment passes the current page and then advances the counter, so page 3 is
            // requested and the counter becomes 4.
            getDashboardFleetsGrouping(Authorization, page++, refresh)
        } else {
            // Reached once a page came back empty, or on a later call without refresh after paging
            // stopped, which delivers the held list again without a request.
            view.callDashboardFleetsGroupingFinished(dataItemFleets)
            view.hideLoading()
        }
    }

    private fun getDashboardFleetsGrouping(Authorization: String, page: Int = 1, refresh: Boolean = false) {
        disposable = apiService.getDashboardFleetsGrouping(Authorization, page, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    200 -> {
                        val model = response.body()
                        // An empty page ends paging, and the next getAllFleetsGrouping call then
                        // delivers the list.
                        if (model?.data?.data?.isEmpty()!!) {
                            Log.d("BAS", "getDashboardFleetsGrouping: data is not available")
                            isDataAvailable = false
                        } else {
                            Log.d("BAS", "getDashboardFleetsGrouping: data is available")

                            response.body()!!.data?.data?.let { dataItemFleets ->
                                if (refresh) {
                                    this@FleetsGroupingPresenter.dataItemFleets.clear()
                                }
                                this@FleetsGroupingPresenter.dataItemFleets.addAll(dataItemFleets)
                            }
                        }

                        // Moves on to the next page, or to final delivery, with refresh false so
                        // later pages add to the list rather than clear it.
                        getAllFleetsGrouping(Authorization, false)

                    }
                    401 -> {
                        this@FleetsGroupingPresenter.view.onTokenUnauthorized()
                        view.hideLoading()
                    }
                    else -> {
                        // Ends paging as a failed request does.
                        isDataAvailable = false
                        this@FleetsGroupingPresenter.view.showErrorDashboardFleetsGrouping("HTTP " + response.code())
                        view.hideLoading()
                    }
                }
            }, { err ->
                Log.d("BAS", "getDashboardFleetsGrouping: onError")

                isDataAvailable = false
                this@FleetsGroupingPresenter.view.showErrorDashboardFleetsGrouping(err.message.toString())
                view.hideLoading()
            })

    }

}
