/*
 * Wraps a DataVehicleLocation as a ClusterItem by parsing its dynamic position's latitude and
 * longitude strings. An empty string gives 0.0, a null position throws at !!, and a non-numeric
 * string throws NumberFormatException. The title is always empty and the snippet null.
 */
package id.hino.hinoconnect.model

import id.hino.hinoconnect.model.vehicle_location_map.DataVehicleLocation
import net.sharewire.googlemapsclustering.ClusterItem

class ClusterItemModel(internal val data: DataVehicleLocation) : ClusterItem {

    val myData = data

    override fun getLatitude(): Double {
        if (data.dynamicData?.position?.latitude.equals("")) {
            return 0.0
        } else {
            return data.dynamicData?.position?.latitude!!.toDouble()
        }
    }

    override fun getLongitude(): Double {
        if (data.dynamicData?.position?.longitude.equals("")) {
            return 0.0
        } else {
            return data.dynamicData?.position?.longitude!!.toDouble()
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getSnippet(): String? {
        return null
    }
}
