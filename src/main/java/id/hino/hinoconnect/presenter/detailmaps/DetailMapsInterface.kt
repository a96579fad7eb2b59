/*
 * Lets the map presenter toggle loading and deliver a location model or an error.
 */
package id.hino.hinoconnect.presenter.detailmaps

import id.hino.hinoconnect.model.detailmaps.DetailMapModel

interface DetailMapsInterface {
    fun callFinished(model: DetailMapModel)
    fun showError(msg: String)
    fun hideLoading()
    fun showLoading()
}
