/*
 * Shows details for one vehicle in a bottom sheet tab: its name, last transmission time,
 * coordinates, street address, battery voltage and heading. A vehicle id arrives through
 * changeData, and the stored token is used to ask DetailMapsPresenter for that vehicle's location
 * detail from the first day of this month to today. The view callbacks showLoading, hideLoading,
 * callFinished and showError then update the sheet. callFinished keeps the coordinates for the map
 * image click and looks up the address on a background thread. Swipe-to-refresh repeats the
 * request for the last id, and onCreateView must run before changeData because it sets the
 * presenter and preference manager.
 */
package id.hino.connect.view.fragment

import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import id.hino.connect.R
import id.hino.connect.model.detailmaps.DetailMapModel
import id.hino.connect.presenter.StringCommInterface
import id.hino.connect.presenter.detailmaps.DetailMapsInterface
import id.hino.connect.presenter.detailmaps.DetailMapsPresenter
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class BottomSheetDetailTabFragment : Fragment(), StringCommInterface ,DetailMapsInterface{
    private lateinit var tvVehicle: TextView
    private lateinit var tvLastTransmission: TextView
    private lateinit var tvCoordinat: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvBattery: TextView
    private lateinit var tvDestinationDirection: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var ivMaps: ImageView
    private lateinit var sharedPrefManager: SharedPrefManager
    private lateinit var presenter :DetailMapsPresenter
    private val TAG = "BottomSheetDetailTabFragment"


    /**
     * These defaults hold until the first successful load, so a map click before then opens
     * coordinates 0,0, and a refresh before any changeData asks for id "0".
     */
    private var latitude = "0"
    private var longitude = "0"
    private var idVehicle = "0"
    private var brandTruck = ""
    private var plateNumber = ""



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_bottom_sheet_detail_tab, container, false)

        swipeRefresh = v.findViewById(R.id.swipeRefresh)
        ivMaps = v.findViewById(R.id.ivMaps)
        tvVehicle = v.findViewById(R.id.tvVehicle)
        tvLastTransmission = v.findViewById(R.id.tvLastTransmission)
        tvCoordinat = v.findViewById(R.id.tvCoordinat)
        tvAddress = v.findViewById(R.id.tvAddress)
        tvDestinationDirection= v.findViewById(R.id.tvDestinationDirection)
        tvBattery= v.findViewById(R.id.tvBattery)
        // The fragment is passed as the view, so the presenter's results come back through the
        // callbacks below.
        presenter = DetailMapsPresenter(this,requireContext())
        sharedPrefManager = SharedPrefManager(context!!)

        ivMaps.setOnClickListener {

            // The geo URI both centres the map on the stored point and drops a labelled pin there;
            // with the defaults it becomes geo:0,0?q=0,0(Label+Name).
            val gmmIntentUri = Uri.parse("geo:${latitude},${longitude}?q=${latitude},${longitude}(Label+Name)")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            // resolveActivity returns null when no installed activity in that package can handle
            // the intent, and a toast is shown instead.
            if (mapIntent.resolveActivity(context!!.packageManager) != null) {
                startActivity(mapIntent)
            } else {
                UtilsManager.showToast(context!!, context!!.resources.getString(R.string.error_msg_open_maps))
            }
        }
        Log.d(TAG, "onCreateView ")
        swipeRefresh.setOnRefreshListener {
            // A refresh reuses the id saved by the last changeData and recomputes the date range
            // at the moment of the swipe.
            presenter.getDetailVehicleLocation(sharedPrefManager.getToken()!!,idVehicle, UtilsManager.getFirstDateOfThisMonth(), UtilsManager.getTodayDateString())
        }


        return v
    }

    /**
     * The id is stored before the request so that later swipe refreshes ask for the same vehicle.
     */
    override fun changeData(idVehicle: String) {
       Log.d(TAG, "changeData ${idVehicle}")
        this.idVehicle = idVehicle
        presenter.getDetailVehicleLocation(sharedPrefManager.getToken()!!,idVehicle, UtilsManager.getFirstDateOfThisMonth(), UtilsManager.getTodayDateString())
    }

    /**
     * Clearing the fields keeps the previous vehicle's values from showing during a load; last
     * transmission and address are only rewritten when a value is found, so they may stay blank.
     */
    override fun showLoading() {
        swipeRefresh.isRefreshing = true
        tvVehicle.text = ""
        tvLastTransmission.text = ""
        tvCoordinat.text = ""
        tvAddress.text = ""
        tvDestinationDirection.text = ""
        tvBattery.text = ""

    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    override fun callFinished(model: DetailMapModel) {
        // When status is false, a toast is shown and the fields are not filled.
        if (model.status){
        val lat = model.data.vehicle.dynamicData.position.latitude
        val lng = model.data.vehicle.dynamicData.position.longitude
        val vehicle = "${model.data.vehicle.brand} ${model.data.vehicle.type}"
        val coordinat = "${lat}, ${lng}"

        latitude = lat.toString()
        longitude = lng.toString()
        brandTruck = "${model.data.vehicle.brand} ${model.data.vehicle.type}"
        plateNumber = model.data.vehicle.plateNumber
        // For example, 12.6 becomes "12.6 Volt", and a null value shows as "-".
        val battery = if (model.data.vehicle.battery_info != null) "${model.data.vehicle.battery_info} Volt" else "-"

        // The "-" placeholder cannot be parsed by the pattern below, so date becomes null and the
        // field keeps its cleared text.
        val lastTransmission = if (model.data.vehicle.last_transmission != null) model.data.vehicle.last_transmission else "-"
        // last transmission arrives in GMT and is shown in the device time zone
        val formatUtc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            formatUtc.setTimeZone(TimeZone.getTimeZone("GMT"))
        val date = try { formatUtc.parse(lastTransmission) } catch (e: ParseException) { null }
            // The zone is switched only after parsing, so the same pattern reads the GMT value and
            // writes it in local time; for example, 10:00:00 GMT shows as 17:00:00 on a GMT+7
            // device.
            formatUtc.setTimeZone(TimeZone.getDefault())
            if (date != null) {
                tvLastTransmission.text = "${formatUtc.format(date)}"
            }

        tvVehicle.text = vehicle
        tvCoordinat.text = coordinat
        tvBattery.text = battery
        // UtilsManager.getDirection turns the heading in degrees into a display string.
        tvDestinationDirection.text = UtilsManager.getDirection(context!!, model.data.vehicle.dynamicData.degree)
        val geocoder = Geocoder(context!!, Locale.getDefault())

            // Asks for at most one result, off the main thread. If none comes back, or the lookup
            // fails (no network or no geocoder service), the address stays blank.
            Observable.fromCallable { geocoder.getFromLocation(latitude.toDouble(), longitude.toDouble(), 1) ?: emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ addresses ->
                    if (addresses.isNotEmpty()) {
                        // Only the first address line of the single result is shown.
                        val address = addresses[0].getAddressLine(0)
                        tvAddress.text = address
                    }
                }, { e -> Log.e(TAG, "" + e.message) })
        }else{
            UtilsManager.showToast(context!!, resources.getString(R.string.swipe_msg))
        }
    }

    override fun showError(msg : String) {
        Log.e(TAG, msg)
    }


}
