/*
 * View contract for the map screen: loading toggles, error text, the location model, and token
 * rejection.
 */
package id.hino.connect.presenter.maps

import id.hino.connect.model.vehicle_location_map.VehicleLocMapModel

interface MapsLocInterface {
    fun showLoadingMaps()
    fun hideLoadingMaps()
    fun showError(msg: String)
    fun callFinished(model: VehicleLocMapModel)
    fun onTokenMapsUnauthorized()
}
