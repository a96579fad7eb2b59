/*
 * Requests a page of notifications from the V2 endpoint on the io scheduler and reports to the
 * view on the main thread. Loading is shown at call time and hidden in every outcome. It is hidden
 * before the model or the unauthorized signal is delivered, but after an error message.
 */
package id.hino.connect.presenter.notification

import android.content.Context

import id.hino.connect.presenter.ApiService

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationPresenter(private val view: NotificationInterface, val context: Context){
    private var disposable: Disposable? = null
    private val apiService : ApiService by lazy {
        ApiService.create(context)
    }

    fun disposeThis() {
        disposable?.dispose()
    }

    /**
     * The page defaults to 1, and each request passes a fixed size of 100.
     */
    fun getNotification(Authorization: String, page: Int = 1) {
        view.showNotifLoading()

        disposable = apiService.getNotificationV2(Authorization, page,100)
            .subscribeOn(Schedulers.io(),)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view.hideNotifLoading()
                if (result.code() == 200) {
                    view.callNotifFinished(result.body()!!)
                }else if (result.code() == 401) {
                    view.onTokenNotifUnauthorized()
                }
            }
                ,{ error->
                view.showNotifError("${error.message}")
                view.hideNotifLoading()
            } )
    }
}
