/*
 * Callbacks a login screen implements to toggle loading, show an error text and receive either
 * login result model.
 */
package id.hino.connect.presenter.login

import id.hino.connect.model.login.LoginModel
import id.hino.connect.model.loginv2.LoginModelV2

interface LoginInterface {

    fun showLoading()
    fun hideLoading()
    fun showError(msg:String)
    fun loginCallFinished(
        login: LoginModel
    )

    fun loginCallFinishedV2(
        login: LoginModelV2
    )


}
