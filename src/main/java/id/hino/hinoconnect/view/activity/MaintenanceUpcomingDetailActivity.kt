/*
 * Shows the details of one upcoming maintenance record for a vehicle, using a presenter that calls
 * back through the interface this activity implements. onCreate reads the vehicle id, maintenance
 * id, status and title from the intent. It then requests the vehicle's maintenance details with
 * the stored token, once at start and again on each swipe-to-refresh. The presenter reports
 * progress through showLoading and hideLoading, sends data to callFinished, and reports failures
 * through showError or the unauthorized callback. onDestroy disposes the presenter.
 */
package id.hino.hinoconnect.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import id.hino.connect.R
import id.hino.connect.databinding.ActivityMaintenanceUpcomingDetailBinding
import id.hino.hinoconnect.model.maintenancedetailmodel.Data
import id.hino.hinoconnect.model.maintenancedetailmodel.MaintenanceDetailModel
import id.hino.hinoconnect.presenter.maintenancedetail.MaintenanceDetailInterface
import id.hino.hinoconnect.presenter.maintenancedetail.MaintenanceDetailPresenter
import id.hino.hinoconnect.utils.BaseActivity
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager

class MaintenanceUpcomingDetailActivity : BaseActivity() , MaintenanceDetailInterface {
    private lateinit var binding: ActivityMaintenanceUpcomingDetailBinding
    private lateinit var presenter: MaintenanceDetailPresenter
    private var status : String  = ""
    private var title : String  = ""
    private var idMaintenance : String  = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceUpcomingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val idVehicle = intent?.getStringExtra("idvehicle")
        // A missing extra becomes the text "null" here, so callFinished matches no entry and uses
        // its fallback entry instead.
        idMaintenance = intent?.getStringExtra("idMaintenance").toString()
        status = intent?.getStringExtra("status").toString()
        title = intent?.getStringExtra("title").toString()
        binding.tvTitle.text = title
        val sharedPrefManager = SharedPrefManager(this)
        presenter = MaintenanceDetailPresenter(this)

        // Without a vehicle id no request is sent, so the screen keeps its empty layout and the
        // refresh spinner never starts.
        if (idVehicle!=null){
            // The stored token must be present; if it is null, the !! throws before any request is
            // made.
            presenter.getMaintenanceDetail(sharedPrefManager.token!!,idVehicle)
        }

        binding.swipeRefresh.setOnRefreshListener {
            if (idVehicle!=null){
                presenter.getMaintenanceDetail(sharedPrefManager.token!!,idVehicle)
            }
        }

        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeThis()
    }

    override fun showLoading() {
        // Brings back the scroll view that an earlier error may have hidden, and clears the old
        // values so stale data is not shown while reloading.
        binding.scrollView.visibility = View.VISIBLE
        binding.swipeRefresh.isRefreshing = true
        binding.tvStatus.text = ""
        binding.tvErrorMessage.visibility = View.GONE
        binding.tvPlateNumber.text = ""
        binding.tvServiceName.text = ""
        binding.tvOdometer.text = ""
        binding.tvRemainingMileage.text = ""
        binding.tvRemainingDays.text = ""
        binding.tvNotes.text = ""
    }

    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun callFinished(model: MaintenanceDetailModel) {
        // Falls back to the last entry when no entry matches the requested maintenance id
        var detail : Data? = model.data.lastOrNull()
        // The last entry whose id matches wins. For example, with ids 3, 7, 7 and idMaintenance
        // "7", the third entry is shown.
        for (entry in model.data){
            if (entry.id.toString() == idMaintenance) {
                detail = entry
            }
        }
        // An empty data list leaves detail null, which takes the error branch even when status is
        // true.
        if (model.status && detail != null){
            val odo = UtilsManager.getNumberFormattingDotIn3EachDigits(detail.odometer.toString()) + " Km"
            binding.tvStatus.text = status
            binding.tvPlateNumber.text = detail.vehicle.plat_number
            var name : String = ""
            for (n in detail.service){
                // Every service name gets a ", " prefix and only the leading one is removed
                // afterwards, so services A and B show as "A, B".
                name += ", ${UtilsManager.servicesValue(n)}"
            }
            binding.tvServiceName.text = name.removePrefix(", ")
            binding.tvOdometer.text = odo
            binding.tvRemainingMileage.text = UtilsManager.getNumberFormattingDotIn3EachDigits(detail.remainingKm.toString()) + " Km"
            binding.tvRemainingDays.text = detail.date.toString()
            binding.tvNotes.text = detail.note
            // maintenanceName is formatted with dot grouping and a " Km" suffix, the same way as
            // the odometer.
            binding.tvMaintenanceName.text = UtilsManager.getNumberFormattingDotIn3EachDigits(detail.maintenanceName.toString()) + " Km"
        }else{
            var message = "${model.message}\n${this.resources.getString(R.string.swipe_msg)}"
            binding.scrollView.visibility = View.GONE
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = message
        }
    }

    override fun showError(msg: String) {
        Log.e("MaintenanceDetail",msg)
        binding.scrollView.visibility = View.GONE
        binding.tvErrorMessage.visibility = View.VISIBLE
        // The message depends on the current connection state, not on the error text, which is
        // only logged.
        val errorText = if (UtilsManager.isOnline(this)) "Data not available" else this.resources.getString(R.string.check_internet_connection)
        binding.tvErrorMessage.text = errorText
    }

    override fun onTokenMaintenanceDetailUnauthorized() {
        UtilsManager.doRelogin(this)
    }


}
