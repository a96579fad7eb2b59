/*
 * Shows the details of one upcoming maintenance entry for a vehicle. The vehicle id, maintenance
 * id, status and title come from the launching intent, and the presenter is asked for the
 * vehicle's maintenance detail with the stored token once on create and again on each
 * pull-to-refresh. Results come back through the interface callbacks. showLoading clears the
 * fields and shows the scroll view, and callFinished fills them. A failed call hides the scroll
 * view behind an error text.
 */
package id.hino.connect.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import id.hino.connect.R
import id.hino.connect.databinding.ActivityMaintenanceUpcomingDetailBinding
import id.hino.connect.model.maintenancedetailmodel.MaintenanceDetailModel
import id.hino.connect.presenter.maintenancedetail.MaintenanceDetailInterface
import id.hino.connect.presenter.maintenancedetail.MaintenanceDetailPresenter
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager

class MaintenanceUpcomingDetailActivity : BaseActivity(),
    MaintenanceDetailInterface {
    private var idMaintenance: String = ""
    private var status: String = ""
    private var title: String = ""

    private lateinit var binding: ActivityMaintenanceUpcomingDetailBinding
    private lateinit var presenter: MaintenanceDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceUpcomingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val idVehicle = intent.getStringExtra("idvehicle")
        // A missing extra turns into the text "null" here, so it normally matches no id and
        // callFinished falls back to the last entry.
        idMaintenance = intent.getStringExtra("idMaintenance").toString()
        status = intent.getStringExtra("status").toString()
        title = intent.getStringExtra("title").toString()
        binding.tvTitle.text = title
        val sharedPrefManager = SharedPrefManager(this)
        presenter = MaintenanceDetailPresenter(this, this)
        // Without a vehicle id no request is made, and the screen keeps only the title.
        if (idVehicle != null) {
            // The token is force-unwrapped, so this throws if none is stored.
            presenter.getMaintenanceDetail(sharedPrefManager.token!!, idVehicle)
        }
        binding.swipeRefresh.setOnRefreshListener {
            if (idVehicle != null) {
                presenter.getMaintenanceDetail(sharedPrefManager.token!!, idVehicle)
            }
        }
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This relies on onCreate having set the lateinit presenter.
        presenter.disposeThis()
    }

    override fun showLoading() {
        // The view is made visible again because both error paths hide it, so a refresh after an
        // error brings the content back.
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
        // Defaults to the last entry unless one matches the requested maintenance id; an empty
        // list leaves none
        var dataDetail = model.data.lastOrNull()
        // A later match overwrites an earlier one, so with duplicate ids the last match wins.
        for (data in model.data)
            if (data.id.toString() == idMaintenance)
                dataDetail = data
        if (model.status == true && dataDetail != null) {
            val odometer =
                UtilsManager.getNumberFormattingDotIn3EachDigits(dataDetail.odometer.toString()) + " Km"
            binding.tvStatus.text = status
            binding.tvPlateNumber.text = dataDetail.vehicle.plat_number
            var service = ""
            for (datum in dataDetail.service) {
                // Each name gets a leading separator that is stripped afterwards: services [a, b]
                // build ", A, B", which becomes "A, B", and an empty list leaves "".
                service += ", " + UtilsManager.servicesValue(datum)
            }
            binding.tvServiceName.text = service.removePrefix(", ")
            binding.tvOdometer.text = odometer
            binding.tvRemainingMileage.text =
                UtilsManager.getNumberFormattingDotIn3EachDigits(dataDetail.remainingKm.toString()) + " Km"
            binding.tvRemainingDays.text = dataDetail.date.toString()
            binding.tvNotes.text = dataDetail.note
            // The maintenance name goes through the same digit grouping and unit suffix as the
            // mileage values.
            binding.tvMaintenanceName.text =
                UtilsManager.getNumberFormattingDotIn3EachDigits(dataDetail.maintenanceName.toString()) + " Km"
        } else {
            val errorMessage = model.message + "\n" + resources.getString(R.string.swipe_msg)
            binding.scrollView.visibility = View.GONE
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = errorMessage
        }
    }

    override fun showError(msg: String) {
        Log.e("MaintenanceDetail", msg)
        binding.scrollView.visibility = View.GONE
        binding.tvErrorMessage.visibility = View.VISIBLE
        // The message depends only on connectivity at the time the error arrives, not on the
        // content of msg, which is only logged.
        if (!UtilsManager.isOnline(this)) {
            binding.tvErrorMessage.text = resources.getString(R.string.check_internet_connection)
        } else {
            binding.tvErrorMessage.text = "Data not available"
        }
    }

    override fun onTokenMaintenanceDetailUnauthorized() {
        // An unauthorized token sends the user to log in again instead of showing an error.
        UtilsManager.doRelogin(this)
    }
}
