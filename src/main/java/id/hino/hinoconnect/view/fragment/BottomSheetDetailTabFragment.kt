/*
 * Shows one vehicle's detail in a swipe-to-refresh panel: vehicle name, last transmission,
 * coordinates, reverse-geocoded address, heading and battery. The views and the
 * DetailMapsPresenter are created in onCreateView, so changeData must not run before it or a
 * lateinit field throws. changeData stores the vehicle id and asks the presenter for its location
 * from the first date of this month to today, and the refresh gesture repeats that request for the
 * stored id. The fragment passes itself to the presenter, which answers through the showLoading,
 * hideLoading, callFinished and showError overrides. callFinished also saves the coordinates that
 * the map image opens.
 */
package id.hino.hinoconnect.view.fragment

import android.content.Intent
import android.location.Address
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
import id.hino.hinoconnect.model.detailmaps.DetailMapModel
import id.hino.hinoconnect.presenter.StringCommInterface
import id.hino.hinoconnect.presenter.detailmaps.DetailMapsInterface
import id.hino.hinoconnect.presenter.detailmaps.DetailMapsPresenter
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class BottomSheetDetailTabFragment : Fragment(), StringCommInterface, DetailMapsInterface {
    private val TAG = "BottomSheetDetailTabFragment"
    /**
     * Kept as strings for the geo URI built when the map image is tapped; they stay "0" until
     * callFinished gets a successful response.
     */
    private var latitude = "0"
    private var longitude = "0"
    /**
     * Set by changeData and reused by the refresh listener, so a pull to refresh before any
     * selection requests the id "0".
     */
    private var idVehicle = "0"
    private var brandTruck = ""
    private var plateNumber = ""

    private lateinit var ivMaps: ImageView
    private lateinit var tvVehicle: TextView
    private lateinit var tvLastTransmission: TextView
    private lateinit var tvCoordinat: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvDestinationDirection: TextView
    private lateinit var tvBattery: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private lateinit var presenter: DetailMapsPresenter
    private lateinit var sharedPrefManager: SharedPrefManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_bottom_sheet_detail_tab, container, false)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        ivMaps = view.findViewById(R.id.ivMaps)
        tvVehicle = view.findViewById(R.id.tvVehicle)
        tvLastTransmission = view.findViewById(R.id.tvLastTransmission)
        tvCoordinat = view.findViewById(R.id.tvCoordinat)
        tvAddress = view.findViewById(R.id.tvAddress)
        tvDestinationDirection = view.findViewById(R.id.tvDestinationDirection)
        tvBattery = view.findViewById(R.id.tvBattery)

        presenter = DetailMapsPresenter(this)
        sharedPrefManager = SharedPrefManager(requireContext())

        // Uses the coordinates of the last successful load, for example
        // "geo:-6.2,106.8?q=-6.2,106.8(Label+Name)". setPackage limits the intent to that one maps
        // package, so resolveActivity returns null when it is not installed, and a toast is shown
        // instead of starting the activity.
        ivMaps.setOnClickListener {
            val gmmIntentUri: Uri =
                Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(Label+Name)")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(mapIntent)
            } else {

                UtilsManager.showToast(
                    requireContext(),
                    requireContext().resources.getString(R.string.error_msg_open_maps)
                )
            }
        }

        // Repeats the load for the current idVehicle with the same month-to-date range that
        // changeData uses.
        swipeRefresh.setOnRefreshListener {
            var token = sharedPrefManager.getToken()!!

            presenter.getDetailVehicleLocation(
                token,
                idVehicle,
                UtilsManager.getFirstDateOfThisMonth(),
                UtilsManager.getTodayDateString()
            )
        }

        Log.d(TAG, "onCreateView ")

        return view
    }

    /**
     * Called when another vehicle is selected; the id is stored first so that later refreshes
     * target the same vehicle.
     */
    override fun changeData(idVehicle: String) {
        Log.d(TAG, "changeData ${idVehicle}")
        this.idVehicle = idVehicle
        var token = sharedPrefManager.getToken()!!

        presenter.getDetailVehicleLocation(
            token,
            idVehicle,
            UtilsManager.getFirstDateOfThisMonth(),
            UtilsManager.getTodayDateString()
        )
    }

    /**
     * Clears every field as well as starting the spinner, so values from the previous vehicle are
     * not shown while the new one loads.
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

    /**
     * On a false status only a toast is shown, and no field or stored coordinate is changed.
     */
    override fun callFinished(model: DetailMapModel) {
        if (model.status) {
            var lat = model.data.vehicle.dynamicData.position.latitude
            var long = model.data.vehicle.dynamicData.position.longitude

            var vehicle = "${model.data.vehicle.brand} ${model.data.vehicle.type}"
            var coordinat = "$lat, $long"



            // Stored for the map click; for example, a latitude of -6.2 becomes "-6.2".
            latitude = lat.toString()
            longitude = long.toString()
            brandTruck = "${model.data.vehicle.brand} ${model.data.vehicle.type}"
            plateNumber = "${model.data.vehicle.plateNumber}"

            // Both show "-" when the response has no value; a battery_info of 12.5 becomes "12.5
            // Volt".
            var batt = "-"
            var last_transmission = "-"

            if (model.data.vehicle.battery_info != null)
                batt = "${model.data.vehicle.battery_info}" + " Volt"

            if (model.data.vehicle.last_transmission != null)
                last_transmission = "${model.data.vehicle.last_transmission}"

            tvVehicle.text = vehicle
            tvLastTransmission.text = last_transmission
            tvCoordinat.text = coordinat
            tvBattery.text = batt

            // The heading in degrees is turned into direction text by UtilsManager.getDirection.
            var degree = model.data.vehicle.dynamicData.degree
            tvDestinationDirection.text =
                UtilsManager.getDirection(requireContext(), degree)

            // The lookup runs on an io thread. getFromLocation may return null or an empty list,
            // or fail without network; only the first line of the first result is used,
            // otherwise the address stays blank.
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            // A null result is mapped to an empty list because a Single created by fromCallable
            // cannot emit null. Errors, such as a failed lookup, reach the second subscribe
            // callback and are only logged.
            Single.fromCallable<List<Address>> { geocoder.getFromLocation(
                lat,
                long,
                1
            ) ?: emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ addresses ->
                    if (addresses.size > 0) {
                        val address: String = addresses.get(0).getAddressLine(0)
                        tvAddress.text = address
                    }
                }, { e -> Log.e(TAG, "${e.message}") })
        } else {
            UtilsManager.showToast(requireContext(), resources.getString(R.string.swipe_msg))
        }
    }

    override fun showError(msg: String) {
        Log.e(TAG, msg)
    }
}
