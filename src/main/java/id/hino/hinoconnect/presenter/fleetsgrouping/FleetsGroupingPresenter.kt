/*
 * Builds the whole fleet grouping list by fetching 100-item pages in sequence into a list the
 * presenter keeps. getAllFleetsGrouping and getDashboardFleetsGrouping call each other in turn.
 * Once paging stops, the collected list goes to the view and loading is hidden. The page counter,
 * availability flag and list outlive each call, so only a refresh resets paging.
 */
package id.hino.hinoconnect.presenter.fleetsgrouping

import android.util.Log
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.presenter.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FleetsGroupingPresenter(private val view: FleetsGroupingInterface) {
    private var disposable: Disposable? = null
    private var dataItemFleets = arrayListOf<DataItemFleets>()
    private var page = 1
    private var isDataAvailable = true

    private val apiService by lazy { ApiService.create() }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getAllFleetsGrouping(authorization: String, isRefresh: Boolean = false) {
        view.showLoading()
        if (isRefresh){
            page = 1
            isDataAvailable = true
        }
        if (isDataAvailable) {
            // The post-increment sends the current page and then advances the counter. For
            // example, a refresh sends page 1 and leaves page at 2 for the next request.
            getDashboardFleetsGrouping(authorization, page++, isRefresh)
        } else {
            view.callDashboardFleetsGroupingFinished(dataItemFleets)
            view.hideLoading()
        }
    }

    // Loads one page; pages keep being requested until an empty page comes back.
    private fun getDashboardFleetsGrouping(
        authorization: String,
        page: Int = 1,
        isRefresh: Boolean = false
    ) {
        disposable = apiService.getDashboardFleetsGrouping(authorization, page, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code() == 200) {
                    val model = it.body()
                    if (model?.data?.data?.isEmpty()!!) {
                        Log.d("BAS", "getDashboardFleetsGrouping: data is not available")
                        isDataAvailable = false
                    } else {
                        Log.d("BAS", "getDashboardFleetsGrouping: data is available")
                        val pagingResult = it.body()!!.data
                        pagingResult?.data?.let {
                            // Only the first request of a refresh clears the list. The follow-up
                            // call at the end of this handler passes no refresh flag, so later
                            // pages append.
                            if (isRefresh) dataItemFleets.clear()
                            dataItemFleets.addAll(
                                it
                            )
                        }
                    }
                    getAllFleetsGrouping(authorization)
                } else if (it.code() == 401) {
                    view.onTokenUnauthorized()
                }
            }, { e ->
                Log.d("BAS", "getDashboardFleetsGrouping: onError")
                // Stopping paging here means a later non-refresh call hands the already collected
                // list straight to the view.
                isDataAvailable = false
                view.showErrorDashboardFleetsGrouping("${e.message}")
                view.hideLoading()
            })
    }
}
