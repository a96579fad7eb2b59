/*
 * Callbacks a geofence screen implements so the presenter can toggle loading, report errors,
 * deliver list or detail results and signal token rejection.
 */
package id.hino.connect.presenter.geozone

import id.hino.connect.model.geozone.GeoZoneDetailModel
import id.hino.connect.model.geozone.GeoZoneModel

interface GeozoneInterface {
    fun showLoadingGeofence()
    fun hideLoadingGeofence()
    fun showErrorGeofence(msg:String)

    fun callFinishedGeofence(
        geoZoneModel: GeoZoneModel
    )

    fun callDetailGeoFenceFinished(
        geoZoneDetailModel: GeoZoneDetailModel
    )

    fun onTokenGeozoneUnauthorized()
}
