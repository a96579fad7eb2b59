/*
 * Callbacks a geofence screen implements so GeozonePresenter can show and hide loading and receive
 * list, detail, unauthorized and error results.
 */
package id.hino.hinoconnect.presenter.geozone

import id.hino.connect.model.geozone.GeoZoneDetailModel
import id.hino.connect.model.geozone.GeoZoneModel

interface GeozoneInterface {

    fun showLoadingGeofence()

    fun hideLoadingGeofence()

    fun callFinishedGeofence(geozoneModel : GeoZoneModel)

    fun callDetailGeoFenceFinished(geozoneDetailModel: GeoZoneDetailModel)

    fun onTokenGeozoneUnauthorized()

    fun showErrorGeofence(msg: String)
}
