/*
 * Callback for passing a vehicle id string to whoever implements it.
 */
package id.hino.hinoconnect.presenter

interface StringCommInterface {
    fun changeData(idVehicle : String)
}
