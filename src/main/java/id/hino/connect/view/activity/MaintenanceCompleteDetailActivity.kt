/*
 * Shows one completed maintenance record for a vehicle. onCreate reads the vehicle id, maintenance
 * id and title from the intent and asks MaintenanceDetailPresenter for the vehicle's maintenance
 * list using the session token. It repeats that request on each swipe refresh. The presenter's
 * callbacks clear the fields while loading, fill them from the entry that callFinished picks, or
 * replace the content with an error message. An unauthorized token triggers a new sign-in.
 */
package id.hino.connect.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import id.hino.connect.R
import id.hino.connect.databinding.ActivityMaintenanceCompleteDetailBinding
import id.hino.connect.model.maintenancedetailmodel.Data
import id.hino.connect.model.maintenancedetailmodel.MaintenanceDetailModel
import id.hino.connect.presenter.maintenancedetail.MaintenanceDetailInterface
import id.hino.connect.presenter.maintenancedetail.MaintenanceDetailPresenter
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager

class MaintenanceCompleteDetailActivity : BaseActivity(), MaintenanceDetailInterface {

    lateinit var binding: ActivityMaintenanceCompleteDetailBinding
    private lateinit var presenter: MaintenanceDetailPresenter
    private var title: String = ""
    /**
     * Compared as a string with each entry's id in callFinished.
     */
    private var idMaintenance: String = ""

    /**
     * Initialize views
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceCompleteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val idVehicle = intent.getStringExtra("idvehicle")
        // toString turns a missing extra into "null", which matches no id, so callFinished falls
        // back to the last entry.
        idMaintenance = intent.getStringExtra("idMaintenance").toString()
        val session = SharedPrefManager(this)
        title = intent.getStringExtra("title").toString()
        binding.tvTitle.text = title
        presenter = MaintenanceDetailPresenter(this, this)
        if (idVehicle != null) {
            // A null token throws here before any request is made. Without an idvehicle extra, no
            // request is made either on first load or on refresh.
            presenter.getMaintenanceDetail(session.token!!, idVehicle)
        }
        binding.swipeRefresh.setOnRefreshListener {
            if (idVehicle != null) {
                presenter.getMaintenanceDetail(session.token!!, idVehicle)
            }
        }
        binding.ivBack.setOnClickListener { v: View? -> finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeThis()
    }

    override fun showLoading() {
        // Showing the scroll view again undoes an earlier error state, so a refresh after a
        // failure can display data.
        binding.scrollView.visibility = View.VISIBLE
        binding.swipeRefresh.isRefreshing = true
        binding.tvErrorMessage.visibility = View.GONE
        //Show empty data before swipe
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
        // Fall back to the last entry when no entry matches the requested maintenance id; an
        // empty list leaves none
        var detailData: Data? = model.data.getOrNull(model.data.size - 1)

        // The loop does not stop at a match, so when several entries share the id, the last of
        // them is shown.
        for(data in model.data) {
            if (data.id.toString() == idMaintenance) {
                detailData = data
            }
        }

        if (model.status && detailData != null) {
            val odometer =  UtilsManager.getNumberFormattingDotIn3EachDigits(detailData.odometer.toString()) + " Km"
            binding.tvPlateNumber.text = detailData.vehicle.plat_number
            var service = ""
            // Each part gets a ", " prefix, and the leading one is removed afterwards. Two parts
            // give ", X, Y" and then "X, Y", where X and Y are their servicesValue texts; no parts
            // leave the field empty.
            for(part in detailData.service) {
                service += ", " + UtilsManager.servicesValue(part)
            }
            binding.tvServiceName.text = service.removePrefix(", ")
            binding.tvOdometer.text = odometer
            binding.tvMaintenanceDays.text = detailData.date
            binding.tvWorkshopName.text = detailData.workshop_name
            binding.tvNotes.text = detailData.note
            binding.tvMaintenanceName.text = UtilsManager.getNumberFormattingDotIn3EachDigits(detailData.maintenanceName.toString()) + " Km"
        } else {
            // A false status, or no entry at all, ends up here, and the text asks the user to
            // swipe to retry.
            val error = model.message + "\n" + resources.getString(R.string.swipe_msg)
            binding.scrollView.visibility = View.GONE
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = error
        }
    }

    override fun showError(msg: String) {
        Log.e("MaintenanceDetail", msg)
        binding.scrollView.visibility = View.GONE
        binding.tvErrorMessage.visibility = View.VISIBLE
        if (!UtilsManager.isOnline(this)) {
            binding.tvErrorMessage.text = resources.getString(R.string.check_internet_connection)
        } else {
            // When online, this fixed text is shown; msg itself only goes to the log.
            binding.tvErrorMessage.text = "Data not available"
        }
    }

    override fun onTokenMaintenanceDetailUnauthorized() {
        UtilsManager.doRelogin(this)
    }
}
