/*
 * Loads one page of dashboard vehicles and reports the result to a DashboardInterface view. The
 * request runs on the io scheduler and its callbacks run on the Android main thread, so the view
 * is touched only there. Status 200 passes the body to callFinished and 401 calls
 * onTokenUnauthorized. Transport or parse errors go to showError. Only the latest subscription is
 * kept, and disposeThis cancels that one.
 */
package id.hino.hinoconnect.presenter.dashboard

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DashboardPresenter(private val view: DashboardInterface){
    /**
     * The HTTP client and Retrofit are built on the first request, not when the presenter is
     * constructed.
     */
    private val apiService by lazy {
        ApiService.create()
    }

    /**
     * A second getDashboardVehicle call overwrites this field without disposing the earlier
     * request, whose callbacks can still reach the view.
     */
    private var disposable : Disposable? = null

    fun disposeThis(){
        disposable?.dispose()
    }

    fun getDashboardVehicle(Authorization: String, page: Int = 1){
        view.showLoading()
        // The page size is fixed at 100. A call without a page argument requests page 1.
        disposable = apiService.getDashboardVehicle(Authorization,page, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view.hideLoading()
                // Any other status, such as 500, only hides the loading indicator and shows no
                // message.
                when(result.code()){
                    // If a 200 reply has a null body, the !! throws inside onNext. RxJava then
                    // routes that exception to the error callback, so showError runs after
                    // hideLoading has already been called.
                    200 -> view.callFinished(result.body()!!)
                    401 -> view.onTokenUnauthorized()
                }
            }, { throwable ->
                view.showError(throwable.message.toString())
                view.hideLoading()
            })
    }
}
