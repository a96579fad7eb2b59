/*
 * Callbacks a login screen implements for loading state, a successful V2 login result and error
 * text.
 */
package id.hino.hinoconnect.presenter.login

import id.hino.hinoconnect.model.login.LoginModel
import id.hino.hinoconnect.model.loginv2.LoginModelV2

interface LoginInterface {

    fun showLoading()

    fun hideLoading()

    fun loginCallFinishedV2(loginModel : LoginModelV2)

    fun loginCallFinished(loginModel : LoginModel)

    fun showError(msg: String)
}
