/*
 * Loads vehicle positions page by page, then shows them on a Google map as clusters and in bottom
 * sheets. It can also focus on one geofence zone or one vehicle named in its arguments.
 * onCreateView binds the views and reads the arguments. onMapReady asks MapLocPresenter for page 1
 * and starts the optional geofence and dashboard requests. callFinished asks for more pages until
 * the reported total is reached, then setDataMapsToMap builds the list and the cluster layer,
 * which starts a 20-second timer that begins a fresh pass from page 1. The map, marker and
 * presenters are lateinit fields shared by these callbacks, so most of them expect onMapReady to
 * have run first.
 */
package id.hino.hinoconnect.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.PolyUtil
import id.hino.connect.R
import id.hino.hinoconnect.model.ClusterItemModel
import id.hino.hinoconnect.model.dashboardetail.DashboardDetailModel
import id.hino.hinoconnect.model.detailmaps.Trips
import id.hino.connect.model.geozone.GeoZoneDetailModel
import id.hino.connect.model.geozone.GeoZoneModel
import id.hino.hinoconnect.model.vehicle_location_map.DataVehicleLocation
import id.hino.hinoconnect.model.vehicle_location_map.DynamicData
import id.hino.hinoconnect.model.vehicle_location_map.Position
import id.hino.hinoconnect.model.vehicle_location_map.VehicleLocMapModel
import id.hino.hinoconnect.presenter.OnBackPressedInterface
import id.hino.hinoconnect.presenter.StringCommInterface
import id.hino.hinoconnect.presenter.dashboarddetail.DashboardDetailInterface
import id.hino.hinoconnect.presenter.dashboarddetail.DashboardDetailPresenter
import id.hino.hinoconnect.presenter.geozone.GeozoneInterface
import id.hino.hinoconnect.presenter.geozone.GeozonePresenter
import id.hino.hinoconnect.presenter.maps.MapLocPresenter
import id.hino.hinoconnect.presenter.maps.MapsLocInterface
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.utils.CustomIconGenerator
import id.hino.hinoconnect.utils.CustomInfoWindowGoogleMap
import id.hino.hinoconnect.utils.CustomMarkerImageView
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager
import id.hino.hinoconnect.view.adapter.MapsLocAdapter
import java.util.ArrayList
import java.util.Locale
import net.sharewire.googlemapsclustering.Cluster
import net.sharewire.googlemapsclustering.ClusterManager
import net.sharewire.googlemapsclustering.IconStyle

/**
 * Implements the callback interfaces of the three presenters it creates, plus
 * OnBackPressedInterface. The presenters report results, errors, loading state and expired tokens
 * back through these overrides.
 */
class MapsFragment : Fragment(),
    OnMapReadyCallback, MapsLocInterface,
    OnBackPressedInterface, GeozoneInterface,
    DashboardDetailInterface {

    private val TAG = "MapsFragment"

    private lateinit var onArticleClickListener: MapsLocAdapter.OnArticleClickListener
    private lateinit var onCoordinatClickListener: BottomSheetHistoryTabFragment.OnArticleCoordinatClickListener
    private lateinit var mMap: GoogleMap
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MapsLocAdapter
    /**
     * Collects the vehicles of the current pass that carry dynamicData, across all pages. It is
     * replaced by a new list when page 1 arrives, and setRecyclerView builds the adapter over the
     * list that exists at that moment.
     */
    private var data: ArrayList<DataVehicleLocation> = ArrayList<DataVehicleLocation>()
    /**
     * The vehicle whose info window was chosen last, from the list, a cluster item or the
     * dashboard detail. The info window click listener reads it, so it must be set before any info
     * window is tapped.
     */
    private lateinit var activeDataVehicleLocation: DataVehicleLocation

    private lateinit var linlayBsListVehicle: LinearLayout
    private lateinit var linlayBsDetailVehicle: LinearLayout
    private lateinit var bsListVehicle: BottomSheetBehavior<LinearLayout>
    private lateinit var bsDetailVehicle: BottomSheetBehavior<LinearLayout>
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var tvPlateNumber: TextView
    private lateinit var tvSpeed: TextView
    private lateinit var ivIcon: ImageView
    private lateinit var rlIcon: RelativeLayout
    private lateinit var tvPercentage: TextView

    private var container: ViewGroup? = null

    /**
     * The single selection marker, drawn with the icon_empty drawable so that its info window is
     * what shows. isMarkerInitialized tells whether it is currently on the map.
     */
    private lateinit var marker: Marker
    /**
     * Vehicle id sent to the detail and history tabs. It is "0" until a vehicle with an id is
     * chosen.
     */
    private var currentVehicleId = "0"
    /**
     * The position and title of the last selection marker. The timer uses them to draw the marker
     * again after each reload.
     */
    private lateinit var currentLatLngWhenMarkerInitialized: LatLng
    private var currentPlateNumberWhenMarkerInitialized = ""
    private var isMarkerInitialized = false
    private var isGeofenceMarkerInitialized = false
    private var isPolylineInitialized = false
    /**
     * Null until a marker is shown. INFO_WINDOW_DEFAULT makes the next info window tap switch to
     * the custom window, and INFO_WINDOW_CUSTOM makes it open the detail sheet.
     */
    private var currentInfoWindowStatus: Int? = null

    /**
     * Zoom used to focus a vehicle or a circle zone. Polygon zones use 15 and trip paths use 12.
     */
    private val zoomLevel = 16.0f
    private val INFO_WINDOW_DEFAULT = 1
    private val INFO_WINDOW_CUSTOM = 2
    /**
     * Guards setViewPager so the tabs and the pager adapter are set up only once per view.
     */
    private var isPagerAdapterInitialized = false

    private lateinit var presenter: MapLocPresenter

    // for geofence service
    private lateinit var presenterGeofence: GeozonePresenter
    /**
     * Both pairs are read from the arguments in onCreateView. onMapReady acts on them only when
     * the flag is true.
     */
    private var setGeofence = false
    private var idGeoFence = ""

    // for dashboard detail service
    private lateinit var presenterDashboardDetail: DashboardDetailPresenter
    private var setDashboard = false
    private var idVehicleDashboard = ""

    /**
     * A new manager is created on every cluster build. isClusterManagerSet also tells
     * setDataMapsToMap that the list and the info window listener are already set up.
     */
    private lateinit var clusterManager: ClusterManager<ClusterItemModel>
    private var isClusterManagerSet = false

    private lateinit var progress_loading: ProgressBar
    private lateinit var linlayProgress: LinearLayout
    /**
     * Lets hideLoadingMaps hide the progress panel only near the end of a pass, when fewer than
     * 100 items are left or the page cap is reached.
     */
    private var isLoadingAllDataMapDone = false
    /**
     * Set once showLoadingMaps has shown the progress panel in the current pass, so later pages do
     * not show it again. It is reset at the start of each pass.
     */
    private var isAllDataMapsLoaded = false
    /**
     * The page number sent with the next request. 1 starts a pass and clears the collected data,
     * and callFinished adds one after each page arrives.
     */
    private var totalSucceededHitMapApi = 1
    /**
     * True from onCreateView or onResume until onPause or onDestroyView. While it is false, no
     * further pages are requested, errors are ignored and the timer is not restarted.
     */
    private var isFragmentActive = false
    private lateinit var circleGeofence: Circle
    /**
     * The trip path drawn from the history tab. It stays null until the first trip is tapped.
     */
    private var tripPolyline: Polyline? = null

    /**
     * Assigned in PagerAdapter.getItem when the pager creates the two tab fragments.
     */
    private lateinit var interfaceBsDetailTab: StringCommInterface
    private lateinit var interfaceBsHistoryTab: StringCommInterface

    private lateinit var sharedPrefManager : SharedPrefManager
    /**
     * Counts every location received in this pass, including those without dynamicData. It is
     * compared with model.data.total to decide when the pass ends.
     */
    private var sizeList = 0
    /**
     * Counts down 20000 ms and ignores each tick. onFinish starts a new pass from page 1 with the
     * progress text reset to 0%, and onResume also calls it directly.
     */
    private val timer = object : CountDownTimer(20000, 1000) {
        override fun onTick(seconds: Long) {}
        override fun onFinish() {
            if (isFragmentActive) {
                totalSucceededHitMapApi = 1
                isAllDataMapsLoaded = false
                isLoadingAllDataMapDone = false
                tvPercentage.text = "0%"
                presenter.getVehicleLocationMap(sharedPrefManager.token!!, totalSucceededHitMapApi)
                Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 8")

                // Draws the selection marker again at its stored position and title, with the
                // default info window. A custom window that was open returns to default, and the
                // next tap switches it again.
                if (isMarkerInitialized) {
                    marker.remove()
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLngWhenMarkerInitialized, zoomLevel))
                    marker = mMap.addMarker(
                        MarkerOptions()
                            .position(currentLatLngWhenMarkerInitialized)
                            .title(currentPlateNumberWhenMarkerInitialized)
                    )!!
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_empty))
                    mMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(true))
                    marker.showInfoWindow()
                    currentInfoWindowStatus = INFO_WINDOW_DEFAULT
                    isMarkerInitialized = true
                }
            }
        }
    }

    /**
     * Binds the views, hides both sheets, reads the arguments and creates the map presenter. The
     * map arrives later, in onMapReady.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_maps, container, false)
        // The map is a child fragment of the inflated layout. If it is not found, getMapAsync is
        // not called and onMapReady never runs.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        recyclerView = view.findViewById(R.id.recyclerView)
        linlayBsListVehicle = view.findViewById(R.id.bottom_sheet_vehicle_list)
        linlayBsDetailVehicle = view.findViewById(R.id.linlayBsDetailVehicle)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)
        tvPlateNumber = view.findViewById(R.id.tvPlateNumber)
        tvSpeed = view.findViewById(R.id.tvSpeed)
        progress_loading = view.findViewById(R.id.progress_loading)
        linlayProgress = view.findViewById(R.id.linlayProgress)
        tvPercentage = view.findViewById(R.id.tvPercentage)
        ivIcon = view.findViewById(R.id.ivIcon)
        rlIcon = view.findViewById(R.id.rlIcon)
        bsListVehicle = BottomSheetBehavior.from(linlayBsListVehicle)
        bsDetailVehicle = BottomSheetBehavior.from(linlayBsDetailVehicle)
        bsListVehicle.state = BottomSheetBehavior.STATE_HIDDEN
        bsDetailVehicle.state = BottomSheetBehavior.STATE_HIDDEN
        this.container = container

        // When arguments exist, both id strings must be present or the !! throws. newInstance
        // always puts all four keys.
        arguments?.let {
            setGeofence = it.getBoolean("geo")
            idGeoFence = it.getString("idGeo")!!
            
            setDashboard = it.getBoolean("dashboard")
            idVehicleDashboard = it.getString("idVehicleDashboard")!!
        }

        sharedPrefManager = SharedPrefManager(requireContext())
        presenter = MapLocPresenter(this)
        isFragmentActive = true
        // Needs bsListVehicle and bsDetailVehicle, which are assigned above.
        setListener()

        return view
    }

    override fun onResume() {
        super.onResume()
        isFragmentActive = true
        // onPause stopped the paging and the timer; once the map is ready a fresh pass starts
        // them again, as the timer does. Before that, onMapReady starts the first pass.
        if (::mMap.isInitialized)
            timer.onFinish()
    }

    /**
     * The geofence and dashboard presenters are created in onMapReady only when their flags are
     * set, and only once the map is ready, so they are disposed here only when they exist.
     */
    override fun onPause() {
        super.onPause()
        presenter.disposeThis()
        if (::presenterGeofence.isInitialized)
            presenterGeofence.disposeThis()

        if (::presenterDashboardDetail.isInitialized)
            presenterDashboardDetail.disposeThis()

        isFragmentActive = false
        timer.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the selection marker and the geofence circle from the map. Clearing the flags
        // keeps later code from touching the removed objects.
        if (isMarkerInitialized){
            marker.remove()
            isMarkerInitialized = false
        }

        if (isGeofenceMarkerInitialized) {
            circleGeofence.remove()
            isGeofenceMarkerInitialized = false
        }

        if (isPolylineInitialized) {
            isPolylineInitialized = false
        }

        // A recreated view gets its own list, info window listener and pager again.
        isClusterManagerSet = false
        isPagerAdapterInitialized = false
        
        isFragmentActive = false
        timer.cancel()
    }

    /**
     * Runs once the map is available. It sets the starting camera and the map tap listener, then
     * starts the paged load and the optional requests.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // The camera starts at this fixed point named indonesia and then zooms out to level 3.
        val indonesia = LatLng(-0.789275, 113.9213257)
        mMap.moveCamera(CameraUpdateFactory.newLatLng(indonesia))
        mMap.animateCamera(CameraUpdateFactory.zoomTo(3.0f))

        // Tapping empty map removes the selection marker, so the next reload does not draw it
        // again.
        mMap.setOnMapClickListener {
            if (isMarkerInitialized) {
                marker.remove()
                isMarkerInitialized = false
            }
        }

        // Starts the first pass. The page number is still its initial 1 unless an earlier pass
        // advanced it.
        isAllDataMapsLoaded = false
        isLoadingAllDataMapDone = false
        presenter.getVehicleLocationMap(sharedPrefManager.token!!, totalSucceededHitMapApi)

        if (setGeofence) {
            presenterGeofence = GeozonePresenter(this)
            presenterGeofence.getGeofenceDetailData(sharedPrefManager.token!!, idGeoFence)
        }

        if (setDashboard) {
            presenterDashboardDetail = DashboardDetailPresenter(this)
            presenterDashboardDetail.getDashboardDetailVehicle(sharedPrefManager.token!!, idVehicleDashboard)
        }
    }

    /**
     * Draws the zone returned for idGeoFence and moves the camera to it.
     */
    override fun callDetailGeoFenceFinished(model: GeoZoneDetailModel) {

        // A "circle" zone is drawn with its radius (3000 m when it has none). Any other type is
        // read as an encoded polyline and drawn as a filled polygon.
        if (model.data.type!!.lowercase(Locale.getDefault()) == "circle") {
            // A circle zone without a circle object or coordinates throws here through !!.
            val lat = model.data.circle?.latitude?.toDouble()!!
            val long = model.data.circle?.longitude?.toDouble()!!
            val center = LatLng(lat, long)
            // Setting this flag lets onDestroyView remove the circle.
            isGeofenceMarkerInitialized = true
            circleGeofence = mMap.addCircle(
                CircleOptions()
                    .center(center)
                    .radius(model.data.circle?.radius ?: 3000.0)
                    .strokeColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.cluster_stroke
                        )
                    )
                    .fillColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.geozone_fill
                        )
                    )
            )
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoomLevel))
        } else {
            // A zone that is not a circle must carry an encoded polyline.
            val polyline = model.data.polyline!!

            val listLatlng: List<LatLng> = PolyUtil.decode(polyline.polyline)
            addPolyline(listLatlng)

            // The camera goes to the first vertex at zoom 15. An empty decode leaves the camera
            // where it is.
            if (listLatlng.isNotEmpty())
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(listLatlng[0], 15.0f))
        }
    }

    /**
     * Builds a DataVehicleLocation from the dashboard detail so the info window listener can
     * handle this vehicle like one picked from the list. It then shows it with the default info
     * window.
     */
    override fun callDashboardDetailFinished(model: DashboardDetailModel) {
        // Nothing is drawn when status is false or any level from data down to latitude and
        // longitude is null.
        if (model.status && isLatLongDashboardDetailNotNull(model)) {
            val lat: Double = model.data!!.dynamicData!!.position!!.latitude!!.toDouble()
            val long: Double = model.data!!.dynamicData!!.position!!.longitude!!.toDouble()

            // A missing plate number turns into the literal text "null" in the marker title.
            currentPlateNumberWhenMarkerInitialized = if (model.data!!.platNumber != null)
                model.data!!.platNumber!! else "null"

            currentLatLngWhenMarkerInitialized = LatLng(lat, long)

            // The arguments are positional and follow DataVehicleLocation's constructor order.
            // Missing text fields become "", and a missing id becomes 0.
            activeDataVehicleLocation = DataVehicleLocation(
                if (model.data!!.createdAt != null) model.data!!.createdAt!!
                else "",
                DynamicData(
                    Position(
                        lat.toString(),
                        long.toString()
                    ),
                    model.data!!.speed ?: "",
                    model.data!!.status ?: "",
                    0.0
                ),
                "",
                model.data!!.year ?: "",
                null,
                "",
                model.data!!.vin ?: "",
                if (model.data!!.id != null)
                    model.data!!.id!! else 0,
                model.data!!.platNumber ?: "",
                model.data!!.bodyType ?: "",
                model.data!!.brand ?: ""
            )

            // Example: an id of 42 gives "42", and a null id gives "0".
            currentVehicleId = if (model.data!!.id != null)
                model.data!!.id.toString() else "0"

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLngWhenMarkerInitialized, zoomLevel))

            marker = mMap.addMarker(MarkerOptions()
                .position(LatLng(lat, long))
                .title(currentPlateNumberWhenMarkerInitialized)
            )!!
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_empty))

            mMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(true))
            marker.showInfoWindow()
            currentInfoWindowStatus = INFO_WINDOW_DEFAULT
            isMarkerInitialized = true
        }
    }

    /**
     * Hides the progress panel only once isLoadingAllDataMapDone is set, so earlier pages leave it
     * visible.
     */
    override fun hideLoadingMaps() {
        if (isLoadingAllDataMapDone) {
            linlayProgress.visibility = View.GONE
        }
    }

    override fun hideLoadingGeofence() {}

    override fun callFinishedGeofence(model: GeoZoneModel) {

    }

    /**
     * Handles one page of vehicle locations. It appends the page, updates the percentage, and
     * either asks for the next page or draws everything collected.
     */
    override fun callFinished(model: VehicleLocMapModel) {
        // Page 1 starts a pass: the collected data and the count are cleared before appending.
        if (totalSucceededHitMapApi == 1) {
            data = ArrayList<DataVehicleLocation>()
            sizeList = 0
            Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps 1")
        }

        // After this increment, the counter holds the number of the next page to request.
        totalSucceededHitMapApi++

        if (totalSucceededHitMapApi <= 9999) {

            val list = model.data.dataVehicleLocations
            for (location in list) {
                sizeList++
                if(location.dynamicData != null){
                    data.add(location)
                }
            }

            // Example: if every page held 100 items and the total was 250, page 1 gives 40% and
            // asks for page 2. Page 2 gives 80%, leaves 50 (fewer than 100) so the loading flag is
            // set, and asks for page 3. Page 3 gives 100% and draws.
            val percentage = ((sizeList.toFloat() / model.data.total) * 100).toInt()
            tvPercentage.text = "$percentage%"

            // With a total of 0, the pass ends after the first page because sizeList is not below
            // it.
            if (sizeList < model.data.total) {
                Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps 3")
                // If the fragment became inactive, the pass stops without drawing. onResume starts
                // a new one once the map is ready.
                if(isFragmentActive){
                    if (model.data.total - sizeList < 100) {
                        isLoadingAllDataMapDone = true
                    }
                    presenter.getVehicleLocationMap(sharedPrefManager.token!!, totalSucceededHitMapApi)
                }
            } else {
                setDataMapsToMap()
            }
        } else if (totalSucceededHitMapApi > 9999) {
            val list = model.data.dataVehicleLocations
            for (location in list) {
                sizeList++
                if(location.dynamicData != null){
                    data.add(location)
                }
            }
            isLoadingAllDataMapDone = true
            setDataMapsToMap()
        }
        Log.d(TAG, "total data map : ${data.size} total data : ${model.data.total} and page : ${totalSucceededHitMapApi - 1}")
    }

    override fun showErrorGeofence(msg: String) {}
    override fun showErrorDashboardDetail(msg: String) {
        Log.e(TAG, msg)
    }

    /**
     * While active, an error during paging draws whatever was collected once at least one page has
     * arrived, and hides the progress panel either way.
     */
    override fun showError(msg: String) {
        if(isFragmentActive){
            Log.e("MapsFragment", msg)
            if(totalSucceededHitMapApi > 1){
                if(sizeList > 0){
                    setDataMapsToMap()
                }
            }
            linlayProgress.visibility = View.GONE
        }
    }

    override fun showLoadingGeofence() {}
    /**
     * Shows the progress panel once per pass. The flag is reset when a pass starts.
     */
    override fun showLoadingMaps() {
        if (!isAllDataMapsLoaded) {
            isAllDataMapsLoaded = true
            linlayProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the progress panel, sets up the list once, then rebuilds the cluster layer from data.
     * An exception is only printed, leaving the map without the new clusters.
     */
    private fun setDataMapsToMap() {
        linlayProgress.visibility = View.GONE
        try {
            linlayProgress.visibility = View.GONE
            if (!isClusterManagerSet)
                setRecyclerView()

            setClusterFromShareWireLib(data)
            Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps 9")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All three presenters send an expired token to the same relogin flow.
     */
    override fun onTokenDashboardDetailUnauthorized() {
        UtilsManager.doRelogin(requireActivity())
    }

    override fun onTokenGeozoneUnauthorized() {
        UtilsManager.doRelogin(requireActivity())
    }

    override fun onTokenMapsUnauthorized() {
        UtilsManager.doRelogin(requireActivity())
    }

    /**
     * Each press closes one level: the detail sheet goes from expanded to collapsed to hidden,
     * then the list sheet is hidden. When both are hidden, isBottomSheetClosed is set to true.
     */
    override fun onBackPressed() {
        if (bsDetailVehicle.state == BottomSheetBehavior.STATE_EXPANDED) {
            bsDetailVehicle.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (bsDetailVehicle.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bsDetailVehicle.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            if (bsListVehicle.state != BottomSheetBehavior.STATE_HIDDEN) {
                bsListVehicle.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                isBottomSheetClosed = true
            }
        }
    }

    /**
     * True only when data, dynamicData, position, latitude and longitude are all non-null. Callers
     * can then use !! on them.
     */
    private fun isLatLongDashboardDetailNotNull(model: DashboardDetailModel) : Boolean {
        if (model.data != null){
            if(model.data!!.dynamicData != null)
                if (model.data!!.dynamicData!!.position != null)
                    if (model.data!!.dynamicData!!.position!!.latitude != null)
                        if (model.data!!.dynamicData!!.position!!.longitude != null)
                            return true
        }
        return false
    }

    companion object {

        /**
         * Shared by all instances. The sheet callbacks set it to false when either sheet expands
         * or collapses, and onBackPressed sets it to true once both sheets are hidden.
         */
        var isBottomSheetClosed = true

        /**
         * Puts the four keys that onCreateView reads. Pass false for a flag whose id is not
         * needed, because the id strings are still stored.
         */
        fun newInstance(setGeofence: Boolean, idGeofence: String, setDashboard: Boolean, idVehicleDashboard: String) =
            MapsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("geo", setGeofence)
                    putString("idGeo", idGeofence)

                    putBoolean("dashboard", setDashboard)
                    putString("idVehicleDashboard", idVehicleDashboard)
                }
            }
    }

    /**
     * Rebuilds the cluster layer: a new ClusterManager with click callbacks, black and white
     * cluster icons and the vehicles that have dynamicData. It then restarts the reload timer.
     */
    private fun setClusterFromShareWireLib(model: ArrayList<DataVehicleLocation>) {
        val clusterItemList = ArrayList<ClusterItemModel>()

        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 1")
        // If a manager exists, it is first given the still empty list, which removes its items
        // before the new manager replaces it.
        if(isClusterManagerSet) {
            clusterManager.setItems(clusterItemList)
            mMap.setOnCameraIdleListener(clusterManager)
            Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 2")
        }
        
        isClusterManagerSet = true
        clusterManager = ClusterManager<ClusterItemModel>(requireContext(), mMap)
        clusterManager.setCallbacks(object : ClusterManager.Callbacks<ClusterItemModel> {
            // Tapping a cluster fills the list sheet with that cluster's vehicles and expands it.
            override fun onClusterClick(cluster: Cluster<ClusterItemModel>): Boolean {
                Log.d(TAG, "onClusterClick, cluster size : ${cluster.items.size}}")
                val list = ArrayList<DataVehicleLocation>()
                for( model in cluster.items){
                    list.add(model.data)
                }
                adapter.setNewData(list)
                adapter.notifyDataSetChanged()
                bsListVehicle.state = BottomSheetBehavior.STATE_EXPANDED
                return false
            }

            // Tapping a single vehicle uses the custom info window right away. Because the status
            // is set to INFO_WINDOW_CUSTOM, the next tap on that window opens the detail sheet.
            override fun onClusterItemClick(clusterItem: ClusterItemModel): Boolean {
                Log.d(TAG, "onClusterItemClick")
                mMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(requireContext(), clusterItem.data))
                activeDataVehicleLocation = clusterItem.data
                currentVehicleId = clusterItem.data.vehicleId.toString()
                currentInfoWindowStatus = INFO_WINDOW_CUSTOM
                return false
            }
        })

        // The new manager takes over the map's camera idle events from the previous one.
        mMap.setOnCameraIdleListener(clusterManager)

        for (item in model) {
           if(item.dynamicData != null){
               clusterItemList.add(ClusterItemModel(item))
           }
        }
        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 3")

        val iconStyleBuilder: IconStyle.Builder = IconStyle.Builder(requireContext())
        iconStyleBuilder.setClusterBackgroundColor(Color.BLACK)
        iconStyleBuilder.setClusterTextColor(Color.WHITE)
        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 4")

        val iconGenerator = CustomIconGenerator(requireContext())
        iconGenerator.setIconStyle(iconStyleBuilder.build())
        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 5")

        clusterManager.setItems(clusterItemList)
        clusterManager.setIconGenerator(iconGenerator)
        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 6")
        // With a minimum size of 2, a lone vehicle is drawn as an item, not a cluster.
        clusterManager.setMinClusterSize(2)
        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 7")

        Log.d(TAG, "total data map inside cluster : ${model.size} and size clusteItemList : ${clusterItemList.size}")
        // The next pass begins 20 seconds after this draw, as long as the fragment is active.
        if(isFragmentActive){
            timer.start()
        }
    }

    /**
     * Makes the two sheets exclusive: expanding one hides the other. Any expanded or collapsed
     * state clears isBottomSheetClosed.
     */
    private fun setListener() {

        bsListVehicle.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> Log.d(
                        "MapsFragment",
                        "bsListVehicle hidden"
                    )
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Log.d("MapsFragment", "bsListVehicle STATE_EXPANDED")
                        bsDetailVehicle.state = BottomSheetBehavior.STATE_HIDDEN
                        isBottomSheetClosed = false
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Log.d("MapsFragment", "bsListVehicle collapsed")
                        isBottomSheetClosed = false
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> Log.d(
                        "MapsFragment",
                        "bsListVehicle dragging"
                    )
                    BottomSheetBehavior.STATE_SETTLING -> Log.d(
                        "MapsFragment",
                        "bsListVehicle settling"
                    )
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> Log.d(
                        "MapsFragment",
                        "bsListVehicle expanded"
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        bsDetailVehicle.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> Log.d(
                        "MapsFragment",
                        "bsDetailVehicle hidden"
                    )
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Log.d("MapsFragment", "bsListVehicle STATE_EXPANDED")
                        bsListVehicle.state = BottomSheetBehavior.STATE_HIDDEN
                        isBottomSheetClosed = false
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Log.d("MapsFragment", "bsDetailVehicle collapsed")
                        isBottomSheetClosed = false
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> Log.d(
                        "MapsFragment",
                        "bsDetailVehicle dragging"
                    )
                    BottomSheetBehavior.STATE_SETTLING -> Log.d(
                        "MapsFragment",
                        "bsDetailVehicle settling"
                    )
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> Log.d(
                        "MapsFragment",
                        "bsDetailVehicle expanded"
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

    }

    /**
     * Sets up the vehicle list and the info window listener. It runs once per view, through
     * setDataMapsToMap.
     */
    private fun setRecyclerView() {

        // Tapping a row focuses that vehicle: it stores the vehicle as active and drops a
        // selection marker showing the default info window.
        onArticleClickListener = object : MapsLocAdapter.OnArticleClickListener {
            override fun onClick(position: Int, model: DataVehicleLocation) {
                // The row's vehicle must have a position with both coordinates, or the !! throws.
                val lat: Double = model.dynamicData?.position?.latitude!!.toDouble()
                val long: Double = model.dynamicData?.position?.longitude!!.toDouble()

                currentLatLngWhenMarkerInitialized = LatLng(lat, long)
                // A null plate number keeps the title of the previous selection.
                if (model.plateNumber != null) {
                    currentPlateNumberWhenMarkerInitialized = model.plateNumber!!
                }

                activeDataVehicleLocation = model
                currentVehicleId = model.vehicleId.toString()
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLngWhenMarkerInitialized, zoomLevel))

                marker = mMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(lat, long))
                        .title(currentPlateNumberWhenMarkerInitialized)
                )!!
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_empty))

                mMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(true))
                marker.showInfoWindow()
                currentInfoWindowStatus = INFO_WINDOW_DEFAULT
                isMarkerInitialized = true
            }
        }

        // Called only after the first page has arrived, so mMap is already set.
        setListenerInfoMap()
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MapsLocAdapter(data, context)
        adapter.setOnArtikelClickListener(onArticleClickListener)
        recyclerView.adapter = adapter
    }

    /**
     * Adds a plain marker for every vehicle on the page, titled "Truck 0", "Truck 1" and so on,
     * with the grey bus icon. Every coordinate must be non-null. Tapping any of these markers
     * expands the list sheet.
     */
    private fun addMarkerUsingGoogleMapsSolution(data:VehicleLocMapModel){
        val listIcon : List<Int?> = listOf(R.drawable.icon_bus_green, R.drawable.icon_bus_grey, R.drawable.icon_bus_orange)
        var index = 0
        for(item in data.data.dataVehicleLocations){
            Log.d(TAG, "item position : ${item.dynamicData?.position?.latitude!!} - ${item.dynamicData?.position?.longitude!!}")
            val title = "Truck $index"
            val markerOptions = MarkerOptions()
                .position(LatLng(item.dynamicData?.position?.latitude!!.toDouble(), item.dynamicData?.position?.longitude!!.toDouble()))
                .title(title)
            mMap.addMarker(markerOptions)!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_grey))
            index++
        }

        mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(p0: Marker): Boolean {
                Log.d("MapsFragment", "clicked")
                bsListVehicle.state = BottomSheetBehavior.STATE_EXPANDED
                return false
            }

        })
    }

    /**
     * Renders a CustomMarkerImageView for the vehicle into a bitmap. It measures the view without
     * limits, lays it out at that size and reads its drawing cache.
     */
    private fun getMarkerIcon(root: ViewGroup, data: DataVehicleLocation): BitmapDescriptor? {

        val view = CustomMarkerImageView(root, data)

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.isDrawingCacheEnabled = true
        view.invalidate()
        view.buildDrawingCache(false)

        return BitmapDescriptorFactory.fromBitmap(view.drawingCache)
    }

    /**
     * Draws the points as a filled polygon with the zone fill color and a 4-pixel stroke. The
     * polygon object is not kept.
     */
    private fun addPolyline(listLatLng : List<LatLng>) {
        val polygon = mMap.addPolygon(PolygonOptions()
            .clickable(false)
            .addAll(listLatLng))

        polygon.fillColor = ContextCompat.getColor(requireContext(), R.color.geozone_fill)
        polygon.strokeColor = ContextCompat.getColor(requireContext(), R.color.cluster_stroke)
        polygon.strokeWidth = 4F

        isPolylineInitialized = true
    }

    /**
     * Builds the trip listener given to the history tab, and sets a map-wide info window tap
     * handler that works in two steps based on currentInfoWindowStatus.
     */
    private fun setListenerInfoMap() {

        // Tapping a trip in the history tab collapses the detail sheet and draws that trip's
        // decoded path as a line in place of the trip drawn before. The camera moves to its first
        // point at zoom 12; an empty path leaves the camera where it is.
        onCoordinatClickListener = object : BottomSheetHistoryTabFragment.OnArticleCoordinatClickListener{
            override fun onClick(data: Trips) {
                bsDetailVehicle.state = BottomSheetBehavior.STATE_COLLAPSED

                val listLatlng: List<LatLng> = PolyUtil.decode(data.polyline)
                tripPolyline?.remove()
                tripPolyline = mMap.addPolyline(PolylineOptions().addAll(listLatlng)
                    .color(ContextCompat.getColor(requireContext(), R.color.cluster_stroke)))

                if (listLatlng.isNotEmpty())
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(listLatlng[0], 12.0f))
            }
        }

        mMap.setOnInfoWindowClickListener { _ ->
            Log.d(TAG, "setOnInfoWindowClickListener")
            // The active vehicle must have both coordinates, or the !! throws.
            val lat: Double = activeDataVehicleLocation.dynamicData?.position?.latitude!!.toDouble()
            val long: Double = activeDataVehicleLocation.dynamicData?.position?.longitude!!.toDouble()
            val latLng = LatLng(lat, long)

            // Example: speed "45" gives "45" followed by the speed_satuan string, and an empty
            // speed gives "0" with the same unit.
            var speed = "${activeDataVehicleLocation.dynamicData?.speed} ${requireContext().resources.getString(R.string.speed_satuan)}"
            if (activeDataVehicleLocation.dynamicData?.speed.equals("")) {
                speed = "0 ${requireContext().resources.getString(R.string.speed_satuan)}"
            }

            tvPlateNumber.text = activeDataVehicleLocation.plateNumber
            tvSpeed.text = speed

            val status = activeDataVehicleLocation.dynamicData?.status
            val bodyType = activeDataVehicleLocation.bodyType
            // The first tap styles the sheet header, then replaces the selection marker with an
            // untitled one at the same place showing the custom info window. The next tap goes to
            // the branch below.
            if (currentInfoWindowStatus != null && currentInfoWindowStatus == INFO_WINDOW_DEFAULT) {
                if (status != null) {
                    when {
                        // off and pending use the grey outline, on uses orange and moving uses
                        // green. Any other status keeps the previous background.
                        status.lowercase(Locale.getDefault()) == "off" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_grey)
                        status.lowercase(Locale.getDefault()) == "on" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_orange)
                        status.lowercase(Locale.getDefault()) == "moving" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_green)
                        status.lowercase(Locale.getDefault()) == "pending" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_grey)
                    }

                    when{
                        // bodyType must be non-null when a status exists. Its uppercase form is
                        // compared with Constant.VehicleType.BUS.type to choose the bus or truck
                        // icon.
                        bodyType!!.uppercase(Locale.getDefault()) == Constant.VehicleType.BUS.type -> ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_bus))
                        else -> ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_truck))
                    }
                } else {
                    // Without a status, only the icon changes, to the grey truck, and the outline
                    // stays as it was.
                    ivIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_truck_grey, null))
                }

                marker.remove()
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
                marker = mMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(lat, long))
                )!!
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_empty))
                mMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(requireContext(), activeDataVehicleLocation))
                marker.showInfoWindow()
                currentInfoWindowStatus = INFO_WINDOW_CUSTOM
            } else if (currentInfoWindowStatus != null && currentInfoWindowStatus == INFO_WINDOW_CUSTOM) {
                Log.d(TAG, "window custom clicked")

                // The tabs are built the first time the detail sheet opens after the view was
                // created.
                if (!isPagerAdapterInitialized) {
                    setViewPager()
                    isPagerAdapterInitialized = true
                }

                if (status != null) {
                    when {
                        status.lowercase(Locale.getDefault()) == "off" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_grey)
                        status.lowercase(Locale.getDefault()) == "on" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_orange)
                        status.lowercase(Locale.getDefault()) == "moving" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_green)
                        status.lowercase(Locale.getDefault()) == "pending" -> rlIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_grey)
                    }

                    when{
                        bodyType!!.uppercase(Locale.getDefault()) == Constant.VehicleType.BUS.type -> ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_bus))
                        else -> ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_truck))
                    }
                } else {
                    ivIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_truck_grey, null))
                }

                bsDetailVehicle.state = BottomSheetBehavior.STATE_EXPANDED
                // Both tab fragments reload for the current vehicle. These fields are assigned
                // only when the pager has created its pages.
                interfaceBsDetailTab.changeData(currentVehicleId)
                interfaceBsHistoryTab.changeData(currentVehicleId)
            }
        }
    }

    /**
     * Adds two tabs so the adapter is given a tabCount of 2. An offscreen limit of 2 keeps both
     * pages alive.
     */
    private fun setViewPager() {
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        //creating our pager adapter
        val adapter = PagerAdapter(childFragmentManager, tabLayout.tabCount)

        //adding adapter to pager
        viewPager.setAdapter(adapter)

        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.setOffscreenPageLimit(2)

        setTabLayout()
    }

    /**
     * setupWithViewPager fills the tabs from the adapter's two pages, so tabs 0 and 1 exist for
     * the custom views. Each tab gets a title and a hidden badge.
     */
    private fun setTabLayout() {
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)
        val tab0 = tabLayout.getTabAt(0)
        val tab1 = tabLayout.getTabAt(1)
        val tvTitleTab0 = tab0!!.customView!!.findViewById<View>(R.id.tvTitleTab) as TextView
        val tvTitleTab1 = tab1!!.customView!!.findViewById<View>(R.id.tvTitleTab) as TextView
        val tvBadgeText0 = tab0.customView!!.findViewById<View>(R.id.tvBadgeText) as TextView
        val tvBadgeText1 = tab1.customView!!.findViewById<View>(R.id.tvBadgeText) as TextView
        tvTitleTab0.text = resources.getString(R.string.bottom_sheet_detail)
        tvTitleTab1.text = resources.getString(R.string.bottom_sheet_history)
        tvBadgeText0.visibility = View.GONE
        tvBadgeText1.visibility = View.GONE

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Page 0 is the detail tab and page 1 is the history tab, which gets the trip listener.
     * Creating a page also stores it in the matching interface field. Only the visible page is
     * resumed.
     */
    inner class PagerAdapter(fm: FragmentManager, internal var mNumOfTabs: Int) : FragmentStatePagerAdapter(
        fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val fragment = BottomSheetDetailTabFragment()
                    interfaceBsDetailTab = fragment
                    fragment
                }
                1 -> {
                    val fragment = BottomSheetHistoryTabFragment()
                    interfaceBsHistoryTab = fragment
                    fragment.setOnArtikelClickListener(onCoordinatClickListener)
                    fragment
                }
                else -> BottomSheetDetailTabFragment()
            }
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }
    }
}
