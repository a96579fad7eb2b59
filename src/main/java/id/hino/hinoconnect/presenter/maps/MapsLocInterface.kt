/*
 * Callbacks the map location presenter uses for loading state, errors, results and token expiry.
 */
package id.hino.hinoconnect.presenter.maps

import id.hino.hinoconnect.model.vehicle_location_map.VehicleLocMapModel

interface MapsLocInterface {
    fun showLoadingMaps()
    fun hideLoadingMaps()
    fun showError(msg: String)
    fun callFinished(model: VehicleLocMapModel)
    fun onTokenMapsUnauthorized()
}
