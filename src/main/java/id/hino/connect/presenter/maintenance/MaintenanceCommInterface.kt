/*
 * Callbacks that append or replace maintenance records and fleet groupings, with pagination state
 * and a loading flag pushed separately.
 */
package id.hino.connect.presenter.maintenance

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.connect.model.maintenance.Data_Vehicle_Maintenance

interface MaintenanceCommInterface {

    fun addNewData(
       dataNew: ArrayList<Data_Vehicle_Maintenance>,
       isReachLastData:Boolean
    )

    fun setNewData(
        dataNew:ArrayList<Data_Vehicle_Maintenance>
    )


    /**
     * Carries the next page number together with a flag for whether the last data has been
     * reached.
     */
    fun setPagePagination(
        nextPage:Int,
        isReachLastData:Boolean
    )

    fun setIsLoadingData(
        loadingStatus:Boolean
    )

    fun addNewDataFleets(dataNew: ArrayList<DataItemFleets>
    )

    fun setNewDataFleets(
        dataNew:ArrayList<DataItemFleets>
    )



}
