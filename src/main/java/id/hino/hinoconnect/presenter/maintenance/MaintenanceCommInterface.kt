/*
 * Callbacks for paging maintenance and fleet lists: replacing or appending items, reporting the
 * page and whether the last data was reached, and toggling loading.
 */
package id.hino.hinoconnect.presenter.maintenance

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.maintenance.Data_Vehicle_Maintenance

interface MaintenanceCommInterface {
    fun setPagePagination(page: Int, isReachLastData: Boolean)

    fun setNewData(data: ArrayList<Data_Vehicle_Maintenance>)

    fun addNewData(data: ArrayList<Data_Vehicle_Maintenance>, isReachLastData: Boolean)

    fun setNewDataFleets(data: ArrayList<DataItemFleets>)

    fun addNewDataFleets(data: ArrayList<DataItemFleets>)

    fun setIsLoadingData(isLoadingData: Boolean)
}
