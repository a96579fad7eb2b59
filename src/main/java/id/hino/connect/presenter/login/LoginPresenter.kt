/*
 * Sends a username and password to the login endpoint and reports the result to a LoginInterface
 * view. The request runs on the IO scheduler, its result is handled on the main thread, and the
 * loader is hidden after every outcome.
 */
package id.hino.connect.presenter.login

import android.content.Context
import id.hino.connect.presenter.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class LoginPresenter(private val view: LoginInterface, val context: Context)  {

    /**
     * Holds only the latest login subscription, which disposeThis cancels.
     */
    private var disposable: Disposable? = null
    private val apiService : ApiService by  lazy {
        ApiService.create(context)
    }

    fun disposeThis() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

        fun loginToServer(username: String, password: String) {
            view.showLoading()
            // The literal "password" is passed as the first argument, ahead of the credentials.
            val call = apiService.postLogin2("password",username,password).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())

            disposable = call.subscribe(
                {
                    response ->
                    if (response.code() == 200) {
                        view.loginCallFinishedV2(response.body()!!)
                    } else {
                        // A non-200 response is parsed as a JSON error body, and its "error"
                        // string becomes the message shown.
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        val msgError = jsonObject.getString("error")
                        view.showError(msgError)
                    }
                    view.hideLoading()
                }, { e ->
                    view.showError("" + e.message)
                    view.hideLoading()
                }
            )

    }
}
