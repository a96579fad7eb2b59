/*
 * Callbacks for the detail map view: loading toggles, an error message, and the finished map
 * model.
 */
package id.hino.connect.presenter.detailmaps

import id.hino.connect.model.detailmaps.DetailMapModel

interface DetailMapsInterface {
    fun showError(msg: String)
    fun showLoading()
    fun hideLoading()
    fun callFinished(model: DetailMapModel)
}
