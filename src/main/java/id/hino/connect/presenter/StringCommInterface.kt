/*
 * A callback that hands a vehicle id string to its implementer.
 */
package id.hino.connect.presenter

interface StringCommInterface {

    fun changeData(idVehicle:String)
}
