/*
 * Requests one page of notifications and hands the outcome to a NotificationInterface view. Work
 * runs on the io scheduler and callbacks on the main thread; success hides loading before routing
 * by status code, and failure shows the error before hiding it.
 */
package id.hino.hinoconnect.presenter.notification

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationPresenter(private val view :NotificationInterface) {

    private var disposable : Disposable? = null

    private val apiService : ApiService by lazy {
        ApiService.create()
    }

    fun disposeThis() {
        disposable?.dispose()
    }

    /**
     * Called with only a token, this fetches the first page.
     */
    fun getNotification(Authorization : String, page : Int = 1) {
        view.showNotifLoading()

        val observable = apiService.getNotificationV2(Authorization, page, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe({response ->
            view.hideNotifLoading()
            // Codes other than 200 and 401 only clear the loading state.
            when(response.code()) {
                200 -> {
                    view.callNotifFinished(response.body()!!)
                }
                401 -> {
                    view.onTokenNotifUnauthorized()
                }
            }
        }, {
            // A throwable without a message shows the text "null", as the template prints it.
            t -> view.showNotifError("${t.message}")
            view.hideNotifLoading()
        })

    }


}
