/*
 * Loads one page of vehicle maintenance records and reports the result to a MaintenanceInterface
 * view. The request runs on the IO scheduler and is observed on the main thread. The single
 * disposable field keeps only the latest subscription, which disposeThis cancels.
 */
package id.hino.connect.presenter.maintenance

import android.content.Context
import android.util.Log
import id.hino.connect.presenter.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MaintenancePresenter(private val view: MaintenanceInterface, val context: Context)  {
    private var disposable: Disposable? = null
    private val apiService : ApiService by  lazy {
        ApiService.create(context)
    }

    fun disposeThis() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    fun getVehiclesMaintenance(Authorization: String, page:Int =1){
        Log.d("BAS","getVehiclesMaintenance "+page)
        view.showLoading()
        // Requests a page size of 100. The page defaults to 1 and is logged under the "BAS" tag
        // before the call.
        val call = apiService.getVehiclesMaintenance(Authorization,page,100).subscribeOn(
            Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread())

        disposable = call.subscribe(
            {
                response ->
                if (response.code() == 200){
                    val data= response.body()
                    // An empty record list marks the data unavailable and hides the loader, and
                    // callFinished still runs afterwards with the same body.
                    if (data?.data?.data!!.isEmpty()){
                        view.setDataIsNotAvailable()
                        view.hideLoading()
                    }

                    view.callFinished(response.body()!!)
                }else if (response.code() == 401){
                    view.onTokenUnauthorized()
                }else{
                    view.setDataIsNotAvailable()
                    view.showError("HTTP " + response.code())
                    view.hideLoading()
                }
            }, { e ->
                view.setDataIsNotAvailable()
                view.showError("" + e.message)
                view.hideLoading()
            }
        )
    }
}
