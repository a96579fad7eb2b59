/*
 * Posts the username and password through ApiService's postLogin2 and reports the outcome to a
 * LoginInterface on the main thread. A 200 body goes to loginCallFinishedV2. For any other status,
 * the "error" field of the JSON error body is shown. Transport failures show the exception
 * message.
 */
package id.hino.hinoconnect.presenter.login

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class LoginPresenter(private val view: LoginInterface) {
    private val apiService: ApiService by lazy { ApiService.create() }
    private var disposable: Disposable? = null

    fun disposeThis() {
        disposable?.dispose()
    }

    fun loginToServer(username: String, password: String) {
        view.showLoading()
        val observable = apiService.postLogin2("password", username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe({ response ->
            if (response.code() == 200) {
                view.loginCallFinishedV2(response.body()!!)
            } else {
                // Assumes every non-200 response has an error body holding JSON with an "error"
                // string; JSONObject throws on anything else.
                val errorJsonString =
                        response.errorBody()!!.string()
                val errorMessage = JSONObject(errorJsonString).getString("error")
                view.showError(errorMessage)
            }
            // Reached after either branch, so loading is hidden whether the login succeeded or
            // failed.
            view.hideLoading()

        }) { error ->
            view.showError(error.message.toString() + "")
            view.hideLoading()
        }
    }
}
