/*
 * Shows one completed maintenance record for a vehicle. onCreate reads the vehicle id, maintenance
 * id and title from the intent, then asks the presenter for the vehicle's maintenance list using
 * the stored token, and pull-to-refresh repeats that request. The presenter answers through the
 * interface callbacks: showLoading clears the fields, callFinished picks one record and fills
 * them, and showError or a false status hides the details behind an error message. onDestroy calls
 * the presenter's disposeThis.
 */
package id.hino.hinoconnect.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import id.hino.connect.R
import id.hino.connect.databinding.ActivityMaintenanceCompleteDetailBinding
import id.hino.hinoconnect.model.maintenancedetailmodel.MaintenanceDetailModel
import id.hino.hinoconnect.presenter.maintenancedetail.MaintenanceDetailInterface
import id.hino.hinoconnect.presenter.maintenancedetail.MaintenanceDetailPresenter
import id.hino.hinoconnect.utils.BaseActivity
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager

class MaintenanceCompleteDetailActivity : BaseActivity(),MaintenanceDetailInterface {

    private lateinit var binding: ActivityMaintenanceCompleteDetailBinding
    private lateinit var presenter: MaintenanceDetailPresenter

    private var title= ""
    private var idMaintenance = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceCompleteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val idVehicle = intent.getStringExtra("idvehicle")
        // toString on a missing extra gives the text "null", so no entry id will match it in
        // callFinished.
        idMaintenance = intent.getStringExtra("idMaintenance").toString()
        val sharedPrefManager = SharedPrefManager(this)
        title = intent.getStringExtra("title").toString()
        binding.tvTitle.text = title
        presenter = MaintenanceDetailPresenter(this)
        // Without a vehicle id no request is sent, here or on refresh, so the screen keeps its
        // inflated state.
        if (idVehicle != null){
            presenter.getMaintenanceDetail(sharedPrefManager.token!!,idVehicle)

        }

        binding.swipeRefresh.setOnRefreshListener {
            if (idVehicle != null){
                presenter.getMaintenanceDetail(sharedPrefManager.token!!,idVehicle)

            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeThis()
    }

    //    region observable methods
    override fun showLoading() {
        // The scroll view is shown again because an earlier error may have hidden it.
        binding.scrollView.visibility = View.VISIBLE
        binding.swipeRefresh.isRefreshing = true
        binding.tvErrorMessage.visibility = View.GONE
        binding.tvPlateNumber.text = ""
        binding.tvServiceName.text = ""
        binding.tvOdometer.text = ""
        binding.tvMaintenanceDays.text = ""
        binding.tvWorkshopName.text = ""
        binding.tvNotes.text = ""
    }

    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun callFinished(model: MaintenanceDetailModel) {

        // Defaults to the last entry unless one matches the requested maintenance id
        var detail = model.data.lastOrNull()
        // Every entry is checked, so if several share the id the last match wins; with ids 3, 7, 9
        // and idMaintenance "7" the entry 7 is used, with "5" entry 9 stays.
        for (entry in model.data){
            if (entry.id.toString() == idMaintenance ){
                detail = entry
            }
        }

        if (model.status && detail != null) {
            val mileage = UtilsManager.getNumberFormattingDotIn3EachDigits(detail.odometer.toString()) + " Km"
            var service = ""
            binding.tvPlateNumber.text = detail.vehicle.plat_number
            // Each service gets a ", " prefix and the first one is stripped below, so services A
            // and B become "A, B", and none gives an empty text.
            for (i in detail.service) {
                service += ", ${UtilsManager.servicesValue(i)}"
            }
            binding.tvServiceName.text = service.removePrefix(", ")
            binding.tvOdometer.text = mileage
            binding.tvMaintenanceDays.text = detail.date
            binding.tvWorkshopName.text = detail.workshop_name
            binding.tvNotes.text = detail.note
            // maintenanceName gets the same digit grouping and Km suffix as the odometer.
            binding.tvMaintenanceName.text = UtilsManager.getNumberFormattingDotIn3EachDigits(detail.maintenanceName.toString()) + " Km"

        } else {
            // This branch is also reached when status is true but data is empty, because detail is
            // then null.
            val message = "${model.message}\n${resources.getString(R.string.swipe_msg)}"
            binding.scrollView.visibility = View.GONE
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = message
        }
    }

    override fun showError(msg: String) {
        Log.e("MaintenanceDetail", msg)
        binding.scrollView.visibility = View.GONE
        binding.tvErrorMessage.visibility = View.VISIBLE


        // Offline devices get the connection message; any other failure shows a fixed text.
        if (!UtilsManager.isOnline(this)) {
            binding.tvErrorMessage.text = resources.getString(R.string.check_internet_connection)
        } else {
            binding.tvErrorMessage.text = "Data not available"

        }

    }
//    endregion

    override fun onTokenMaintenanceDetailUnauthorized() {
        // Called by the presenter when the token is rejected, sending the user through relogin.
        UtilsManager.doRelogin(this)

    }


}
