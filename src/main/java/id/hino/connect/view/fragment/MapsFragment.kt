/*
 * Shows vehicle locations as clusters on a Google Map and lets the user open a vehicle's details
 * and trip history in bottom sheets. It can also draw one geofence or centre on one vehicle,
 * chosen by the factory arguments. When the map is ready, page 1 of locations is requested.
 * callFinished collects each page and asks for the next until the reported total is reached, then
 * setDataMapsToMap builds the list once and redraws the clusters, which starts a 20-second timer
 * that reloads from page 1. Lifecycle flags such as isFragmentActive and isClusterManagerSet
 * decide whether paging, the timer and one-time setup run.
 */
package id.hino.connect.view.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.google.android.gms.maps.model.ButtCap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.PolyUtil

import id.hino.connect.R
import id.hino.connect.model.ClusterItemModel
import id.hino.connect.model.dashboardetail.DashboardDetailModel
import id.hino.connect.model.detailmaps.Trips
import id.hino.connect.model.geozone.GeoZoneDetailModel
import id.hino.connect.model.geozone.GeoZoneModel
import id.hino.connect.model.vehicle_location_map.DataVehicleLocation
import id.hino.connect.model.vehicle_location_map.DynamicData
import id.hino.connect.model.vehicle_location_map.Position
import id.hino.connect.model.vehicle_location_map.VehicleLocMapModel
import id.hino.connect.presenter.OnBackPressedInterface
import id.hino.connect.presenter.StringCommInterface
import id.hino.connect.presenter.dashboarddetail.DashboardDetailInterface
import id.hino.connect.presenter.dashboarddetail.DashboardDetailPresenter
import id.hino.connect.presenter.geozone.GeozoneInterface
import id.hino.connect.presenter.geozone.GeozonePresenter
import id.hino.connect.presenter.maps.MapLocPresenter
import id.hino.connect.presenter.maps.MapsLocInterface
import id.hino.connect.utils.Constant
import id.hino.connect.utils.CustomIconGenerator
import id.hino.connect.utils.CustomInfoWindowGoogleMap
import id.hino.connect.utils.CustomMarkerImageView
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.adapter.MapsLocAdapter

import java.util.ArrayList
import java.util.Locale

import net.sharewire.googlemapsclustering.Cluster
import net.sharewire.googlemapsclustering.ClusterManager
import net.sharewire.googlemapsclustering.IconStyle

class MapsFragment : Fragment(), OnMapReadyCallback, MapsLocInterface, OnBackPressedInterface,
    GeozoneInterface, DashboardDetailInterface {

    /**
     * Markers cleared with the trip line and start/finish markers in addPolyline, so old trip
     * drawings leave the map before new ones are added.
     */
    private var arrowMarker: MutableList<Marker?> = mutableListOf()

    private val TAG = "MapsFragment"
    /**
     * Locations gathered across pages during one load. Only rows with dynamicData are kept, and
     * the list is replaced with a new one when page 1 arrives.
     */
    private var data: ArrayList<DataVehicleLocation> = ArrayList()
    /**
     * Id of the selected vehicle, passed to both detail tabs when the custom info window is
     * clicked.
     */
    private var currentVehicleId: String = "0"
    /**
     * Vehicle behind the current info window. It is set by a cluster item click, a list click or
     * the dashboard result, and read by the info window click handler.
     */
    private lateinit var activeDataVehicleLocation: DataVehicleLocation
    private var container: ViewGroup? = null
    private lateinit var interfaceBsDetailTab: StringCommInterface
    private lateinit var interfaceBsHistoryTab: StringCommInterface
    /**
     * Set in onCreateView and onResume, cleared in onPause and onDestroyView. It stops further
     * page requests, the error handling and the timer reload while the view is not in the
     * foreground.
     */
    private var isFragmentActive: Boolean = false
    /**
     * Lets hideLoadingMaps hide the progress row. It is set once fewer than 100 rows remain or the
     * page cap is passed, and cleared when a load starts.
     */
    private var isLoadingAllDataMapDone = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MapsLocAdapter
    private lateinit var onArticleClickListener: MapsLocAdapter.OnArticleClickListener
    private lateinit var sharedPrefManager: SharedPrefManager
    /**
     * Keeps setViewPager to one run per view; onDestroyView clears it.
     */
    private var isPagerAdapterInitialized: Boolean = false
    private lateinit var presenter: MapLocPresenter
    /**
     * Guards the lateinit marker: remove() and re-adding happen only after a marker exists.
     */
    private var isMarkerInitialized: Boolean = false
    private val zoomLevel: Float = 16.0f
    /**
     * Position and title of the selected marker, kept so the timer reload can place the marker
     * again after a refresh.
     */
    private lateinit var currentLatLngWhenMarkerInitialized: LatLng
    private var currentPlateNumberWhenMarkerInitialized: String = ""
    /**
     * Info window states: DEFAULT is a plain title window, and clicking it switches to CUSTOM.
     * Clicking the CUSTOM window opens the detail sheet.
     */
    private val INFO_WINDOW_DEFAULT = 1
    private val INFO_WINDOW_CUSTOM = 2
    /**
     * Null until a marker or cluster item is chosen; the info window click handler does nothing
     * while it is null.
     */
    private var currentInfoWindowStatus: Int? = null
    private lateinit var presenterGeofence: GeozonePresenter
    /**
     * Guards the lateinit circleGeofence so onDestroyView removes it only when a circle was drawn.
     */
    private var isGeofenceMarkerInitialized: Boolean = false
    /**
     * Geofence and dashboard modes and their ids, read from the arguments written by newInstance.
     */
    private var setGeofence: Boolean = false
    private var idGeoFence: String = ""
    private var idVehicleDashboard: String = ""
    private var setDashboard: Boolean = false
    private lateinit var presenterDashboardDetail: DashboardDetailPresenter
    private lateinit var circleGeofence: Circle
    private var isPolylineInitialized: Boolean = false
    private lateinit var mMap: GoogleMap
    /**
     * Rows received in the current load, including rows without dynamicData. This count, not
     * data.size, drives the percentage and the end-of-paging check.
     */
    private var sizeList: Int = 0
    private lateinit var marker: Marker
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var tvPlateNumber: TextView
    private lateinit var tvSpeed: TextView
    private lateinit var progress_loading: ProgressBar
    private lateinit var linlayProgress: LinearLayout
    private lateinit var tvPercentage: TextView

    /**
     * Number of the next page to request. It starts at 1, is set back to 1 by the timer, and
     * callFinished adds one per page received.
     */
    private var totalSucceededHitMapApi: Int = 1

    private var polyline: Polyline? = null
    private var startMarker: Marker? = null
    private var finishMarker: Marker? = null
    private lateinit var onCoordinatClickListener: BottomSheetHistoryTabFragment.OnArticleCoordinatClickListener
    /**
     * Despite its name, this is set when the progress row has been shown for the current load, so
     * showLoadingMaps shows it only once per load.
     */
    private var isAllDataMapsLoaded: Boolean = false

    /**
     * Replaced by a new manager on each cluster build. Its callbacks drive the list sheet and the
     * info window.
     */
    private lateinit var clusterManager: ClusterManager<ClusterItemModel>
    private lateinit var ivIcon: ImageView
    private lateinit var rlIcon: RelativeLayout
    private lateinit var linlayBsListVehicle: LinearLayout
    private lateinit var linlayBsDetailVehicle: LinearLayout

    /**
     * False until the first cluster build on this view; also decides whether setRecyclerView still
     * has to run.
     */
    private var isClusterManagerSet: Boolean = false
    /**
     * Behaviors of the vehicle list sheet and the detail sheet. setListener keeps them apart, so
     * expanding one hides the other.
     */
    private lateinit var bsListVehicle: com.google.android.material.bottomsheet.BottomSheetBehavior<LinearLayout>
    private lateinit var bsDetailVehicle: com.google.android.material.bottomsheet.BottomSheetBehavior<LinearLayout>

    /**
     * Inflates the layout, binds views, hides both sheets and reads the mode arguments. Map work
     * waits for onMapReady, which getMapAsync delivers.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_maps, container, false)

        val mapFragment = childFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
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
        bsListVehicle = com.google.android.material.bottomsheet.BottomSheetBehavior.from(
            linlayBsListVehicle
        )
        bsDetailVehicle = com.google.android.material.bottomsheet.BottomSheetBehavior.from(
            linlayBsDetailVehicle
        )
        bsListVehicle.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
        bsDetailVehicle.state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

        this@MapsFragment.container = container

        // Both getString calls use !!, so these keys must be present; newInstance always writes
        // all four keys.
        arguments?.let {
            setGeofence = it.getBoolean("geo")
            idGeoFence = it.getString("idGeo")!!

            setDashboard = it.getBoolean("dashboard")
            idVehicleDashboard = it.getString("idVehicleDashboard")!!

        }

        // The presenter and preference manager are created here because onMapReady and the paging
        // callbacks use them.
        sharedPrefManager = SharedPrefManager(context!!)
        presenter = MapLocPresenter(this, requireContext())

        isFragmentActive = true

        setListener()

        return view
    }

    companion object {
        /**
         * Builds the fragment with its mode in a Bundle under the keys read back in onCreateView,
         * so the values survive fragment recreation.
         */
        fun newInstance(
            setGeofence: Boolean,
            idGeofence: String,
            setDashboard: Boolean,
            idVehicleDashboard: String
        ): MapsFragment {
            val mapsFragment = MapsFragment()
            val bundle = Bundle().apply {
                putBoolean("geo", setGeofence)
                putString("idGeo", idGeofence)
                putBoolean("dashboard", setDashboard)
                putString("idVehicleDashboard", idVehicleDashboard)
            }
            mapsFragment.arguments = bundle
            return mapsFragment
        }

        /**
         * Kept in the companion, so it is one value for the class rather than one per instance.
         * onBackPressed sets it to true only when both sheets are already hidden; opening either
         * sheet sets it to false.
         */
        var isBottomSheetClosed: Boolean = true
    }

    override fun onResume() {
        super.onResume()
        // After a pause on the same view (isFragmentActive is set again by onCreateView), what
        // onPause stopped starts again: the reload timer of a drawn map, or the page it dropped.
        if (!isFragmentActive && this::mMap.isInitialized) {
            if (isClusterManagerSet) timer.start()
            else presenter.getVehicleLocationMap(sharedPrefManager.getToken()!!, totalSucceededHitMapApi)
        }
        isFragmentActive = true
    }

    override fun onPause() {
        super.onPause()
        // The geofence and dashboard presenters exist only in those modes, once the map is ready.
        presenter.disposeThis()
        if (this::presenterGeofence.isInitialized) presenterGeofence.disposeThis()
        if (this::presenterDashboardDetail.isInitialized) presenterDashboardDetail.disposeThis()
        isFragmentActive = false

        // Stops the pending reload; onResume or the end of setClusterFromShareWireLib starts it
        // again.
        timer.cancel()
    }

    /**
     * Removes this view's map objects and resets the one-time setup flags. This lets a recreated
     * view draw its marker, circle, list and pager again without using stale lateinit objects.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (isMarkerInitialized) {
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

        // A recreated view gets its list, info window listener and detail pager again.
        isClusterManagerSet = false
        isPagerAdapterInitialized = false

        isFragmentActive = false

        timer.cancel()
    }

    /**
     * Each press steps down one level: an expanded detail sheet collapses, a collapsed one hides,
     * then a list sheet in any other state hides. Only when both sheets are already hidden is
     * isBottomSheetClosed set to true.
     */
    override fun onBackPressed() {
        if (bsDetailVehicle.state == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED) {
            bsDetailVehicle.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
        } else if (bsDetailVehicle.state == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED) {
            bsDetailVehicle.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
        } else if (bsListVehicle.state != com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN) {
            bsListVehicle.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
        } else if (bsListVehicle.state == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN) {
            isBottomSheetClosed = true
        }
    }

    /**
     * Entry point once the map exists. It centres on the `indonesia` point at zoom 3, resets the
     * load flags and requests page 1. In geofence or dashboard mode it also creates that presenter
     * and fetches its data.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        val indonesia = LatLng(-0.789275, 113.9213257)
        mMap.moveCamera(CameraUpdateFactory.newLatLng(indonesia))
        mMap.animateCamera(CameraUpdateFactory.zoomTo(3.0f))
        // Tapping empty map removes the selected marker, so the timer reload will not place it
        // again.
        mMap.setOnMapClickListener {
            if (isMarkerInitialized) {
                marker.remove()
                isMarkerInitialized = false
            }
        }

        isAllDataMapsLoaded = false
        isLoadingAllDataMapDone = false
        val token: String = sharedPrefManager.getToken()!!
        presenter.getVehicleLocationMap(token, totalSucceededHitMapApi)

        if (setGeofence) {
            presenterGeofence = GeozonePresenter(this, requireContext())
            val token: String = sharedPrefManager.getToken()!!
            presenterGeofence.getGeofenceDetailData(token, idGeoFence)
        }

        if (setDashboard) {
            presenterDashboardDetail = DashboardDetailPresenter(this, requireContext())
            val token: String = sharedPrefManager.getToken()!!
            presenterDashboardDetail.getDashboardDetailVehicle(token, idVehicleDashboard)
        }
    }

    /**
     * Draws the geofence from the detail call. A type of "circle" (compared in lower case) becomes
     * a map circle. Any other type is read as an encoded polyline, decoded with PolyUtil and drawn
     * as a polygon.
     */
    override fun callDetailGeoFenceFinished(model: GeoZoneDetailModel) {

        val constShape = "circle"
        val shape = model.data.type!!.lowercase(Locale.getDefault())

        if (shape == constShape) {
            val radius = model.data.circle?.radius
            val center = LatLng(
                model.data.circle?.latitude?.toDouble() as Double,
                model.data.circle?.longitude?.toDouble() as Double
            )
            isGeofenceMarkerInitialized = true

            // CircleOptions.radius is in metres; a missing radius falls back to 3000 m. The camera
            // then zooms to zoomLevel 16 on the centre.
            circleGeofence = mMap.addCircle(
                CircleOptions().center(center).radius(radius ?: 3000.0)
                    .strokeColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.cluster_stroke
                        )
                    )
                    .fillColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.geozone_fill
                        )
                    )
            )
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoomLevel))
        } else {
            // The camera moves only when the decoded list has points, zooming to 15 on the first
            // vertex.
            val dataPolyline = PolyUtil.decode(model.data.polyline!!.polyline)!!
            drawPolygon(dataPolyline)
            if (dataPolyline.isNotEmpty()) {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        dataPolyline[0],
                        15.0f
                    )
                )
            }
        }
    }

    /**
     * The presenter may call this for every page. The flag check keeps the progress row from being
     * shown again for each page in one load.
     */
    override fun showLoadingMaps() {
        if (!isAllDataMapsLoaded) {
            isAllDataMapsLoaded = true
            linlayProgress.visibility = View.VISIBLE
        }
    }

    override fun hideLoadingMaps() {
        if (isLoadingAllDataMapDone) linlayProgress.visibility = View.GONE
    }

    /**
     * Handles one page. Page 1 clears the buffers. Each row adds to sizeList, and rows with
     * dynamicData also go to data. The next page is requested while fewer rows than the total have
     * arrived. Once all have arrived, or the page number passes 9999, the collected data is drawn.
     */
    override fun callFinished(model: VehicleLocMapModel) {

        if (totalSucceededHitMapApi == 1) {
            data = ArrayList()
            sizeList = 0

            Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps 1")
        }

        // The counter is raised before the cap test, so it names the page to request next. After
        // page 1 it is 2.
        totalSucceededHitMapApi++

        if (totalSucceededHitMapApi <= 9999) {

            model.data.dataVehicleLocations.forEach {
                sizeList = sizeList + 1
                if (it.dynamicData != null) {
                    data.add(it)
                }
            }

            // Example: 250 rows received of a total of 1000 gives 0.25 × 100 = 25, shown as "25%".
            val percentage =
                "${(sizeList.toFloat() / model.data.total.toFloat() * 100).toInt()}%"
            tvPercentage.text = (percentage)

            if (sizeList < model.data.total) {
                Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps 3")
                if (isFragmentActive) {
                    // Example: total 1050, sizeList 1000 leaves 50, under 100, so the next page is
                    // treated as the last and hideLoadingMaps may hide the progress row.
                    if (model.data.total - sizeList < 100) isLoadingAllDataMapDone = true
                    val token: String = sharedPrefManager.getToken()!!
                    presenter.getVehicleLocationMap(
                        token, totalSucceededHitMapApi
                    )
                }
            } else {
                setDataMapsToMap()
            }

        } else if (totalSucceededHitMapApi > 9999) {
            model.data.dataVehicleLocations.forEach {
                sizeList = sizeList + 1
                if (it.dynamicData != null) {
                    data.add(it)
                }
            }

            isLoadingAllDataMapDone = true
            setDataMapsToMap()
        }

        Log.d(TAG, "total data map : ${data.size} total data : ${model.data.total} and page : ${totalSucceededHitMapApi - 1}")

    }

    /**
     * If at least one page has arrived (counter above 1, rows counted), the rows gathered so far
     * are still drawn on the map.
     */
    override fun showError(msg: String) {
        if (isFragmentActive) {
            Log.e("MapsFragment", msg)

            if (totalSucceededHitMapApi > 1 && sizeList > 0) setDataMapsToMap()

            linlayProgress.visibility = View.GONE
        }
    }

    /**
     * Hides the progress row. It sets up the list, info window listener and trip listener only on
     * the first build for this view, then rebuilds the clusters. Any exception while doing so is
     * printed rather than passed on.
     */
    private fun setDataMapsToMap() {
        linlayProgress.visibility = View.GONE

        try {
            linlayProgress.visibility = View.GONE
            if (!isClusterManagerSet) {
                setRecyclerView()
            }
            setClusterFromShareWireLib(data)
            Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps 9")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dashboard mode: centres on one vehicle. The dashboard detail is copied into a
     * DataVehicleLocation so the shared info window click handler can work with it. A title-only
     * marker with an empty icon opens in the DEFAULT info window state.
     */
    override fun callDashboardDetailFinished(model: DashboardDetailModel) {

        if (model.status && isLatLongDashboardDetailNotNull(model)) {
            val dataLatitude = model.data?.dynamicData?.position?.latitude!!.toDouble()
            val dataLongitude = model.data?.dynamicData?.position?.longitude!!.toDouble()

            currentPlateNumberWhenMarkerInitialized = model.data?.platNumber.toString()
            currentLatLngWhenMarkerInitialized = LatLng(dataLatitude, dataLongitude)

            activeDataVehicleLocation = DataVehicleLocation(
                model.data?.createdAt ?: "",
                DynamicData(
                    Position(dataLatitude.toString(), dataLongitude.toString()),
                    model.data?.speed ?: "",
                    model.data?.status ?: "",
                    0.0
                ),
                "",
                model.data?.year ?: "",
                null,
                "",
                model.data?.vin ?: "",
                model.data?.id ?: 0,
                model.data?.platNumber ?: "",
                model.data?.bodyType ?: "", model.data?.brand ?: ""

            )

            currentVehicleId = (model.data?.id ?: 0).toString()
            mMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    currentLatLngWhenMarkerInitialized,
                    zoomLevel
                )
            )

            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(dataLatitude, dataLongitude))
            markerOptions.title(currentPlateNumberWhenMarkerInitialized)

            marker = mMap.addMarker(markerOptions)!!
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_empty))
            mMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(true))
            marker.showInfoWindow()
            currentInfoWindowStatus = INFO_WINDOW_DEFAULT
            isMarkerInitialized = true
        }

    }

    override fun showErrorDashboardDetail(msg: String) {
        Log.e(TAG, msg)
    }

    /**
     * Checks every step of the data → dynamicData → position → latitude/longitude chain, so the !!
     * conversions in callDashboardDetailFinished only run with both coordinates present.
     */
    private fun isLatLongDashboardDetailNotNull(model: DashboardDetailModel): Boolean {
        return model.data != null
                && model.data?.dynamicData != null
                && model.data?.dynamicData?.position != null
                && model.data?.dynamicData?.position?.latitude != null
                && model.data?.dynamicData?.position?.longitude != null
    }

    /**
     * A rejected token from any of the three presenters leads to the same re-login through the
     * host activity.
     */
    override fun onTokenMapsUnauthorized() {
        UtilsManager.doRelogin(activity!!)
    }

    override fun onTokenDashboardDetailUnauthorized() {
        UtilsManager.doRelogin(activity!!)
    }

    override fun onTokenGeozoneUnauthorized() {
        UtilsManager.doRelogin(activity!!)
    }

    // Reloads all vehicle locations 20 seconds after the map has been filled
    private val timer = object : CountDownTimer(20000, 1000) {

        // Only onFinish matters; ticks are ignored.
        override fun onTick(millisUntilFinished: Long) {}

        // Restarts paging from page 1 with fresh flags and a 0% label. If a vehicle marker is
        // selected, it is placed again at its stored position, with the view reset to the plain
        // DEFAULT info window.
        override fun onFinish() {
            if (isFragmentActive) {
                totalSucceededHitMapApi = 1
                isAllDataMapsLoaded = false
                isLoadingAllDataMapDone = false
                tvPercentage.text = ("0%")
                val token: String = sharedPrefManager.getToken()!!
                presenter.getVehicleLocationMap(
                    token,
                    totalSucceededHitMapApi
                )
                Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 8")
                if (isMarkerInitialized) {
                    marker.remove()
                    mMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            currentLatLngWhenMarkerInitialized,
                            zoomLevel
                        )
                    )

                    val markerOptions = MarkerOptions()
                    markerOptions.position(currentLatLngWhenMarkerInitialized)
                    markerOptions.title(currentPlateNumberWhenMarkerInitialized)

                    marker = mMap.addMarker(markerOptions)!!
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
     * Clusters the given locations with a new ClusterManager. The old manager, if any, is first
     * handed an empty item list. Callbacks, the camera-idle listener, item list, icon style and
     * minimum cluster size are set on the new manager. The reload timer starts only while the
     * fragment is active.
     */
    private fun setClusterFromShareWireLib(model: ArrayList<DataVehicleLocation>) {
        val clusterItemList = ArrayList<ClusterItemModel>()
        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 1")

        if (isClusterManagerSet) {
            clusterManager.setItems(clusterItemList)
            mMap.setOnCameraIdleListener(clusterManager)
            Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 2")
        }

        isClusterManagerSet = true
        clusterManager = ClusterManager<ClusterItemModel>(context!!, mMap)

        clusterManager.setCallbacks(object : ClusterManager.Callbacks<ClusterItemModel> {
            // Shows the vehicles of the tapped cluster in the list sheet and expands it. Returning
            // false leaves the click unconsumed.
            override fun onClusterClick(cluster: Cluster<ClusterItemModel>): Boolean {
                Log.d(TAG, "onClusterClick, cluster size : ${cluster.items.size}}")
                val newData = ArrayList<DataVehicleLocation>()
                cluster.items.forEach { item ->
                    newData.add(item.data)
                }
                adapter.setNewData(newData)
                adapter.notifyDataSetChanged()
                bsListVehicle.state =
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                return false
            }

            // A single vehicle tap sets the custom info window adapter for that vehicle and marks
            // it as selected. The state goes straight to CUSTOM, so the next info window click
            // opens the detail sheet.
            override fun onClusterItemClick(clusterItem: ClusterItemModel): Boolean {
                Log.d(TAG, "onClusterItemClick")
                mMap.setInfoWindowAdapter(
                    CustomInfoWindowGoogleMap(
                        context!!,
                        clusterItem.data
                    )
                )
                activeDataVehicleLocation = clusterItem.data
                currentVehicleId = clusterItem.data.vehicleId.toString()
                currentInfoWindowStatus = INFO_WINDOW_CUSTOM

                return false
            }
        })

        // The manager re-clusters when the camera stops moving, so zoom changes split or merge
        // clusters.
        mMap.setOnCameraIdleListener(clusterManager)

        // Rows without dynamicData are skipped here too, as they have no position to place.
        model.forEach { data ->
            if (data.dynamicData != null) clusterItemList.add(ClusterItemModel(data))
        }

        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 3")
        // Cluster bubbles use a black background with white count text, drawn by
        // CustomIconGenerator.
        val clusterIconStyle = IconStyle.Builder(context!!)
        clusterIconStyle
            .setClusterBackgroundColor(
                Color.BLACK
            )
        clusterIconStyle
            .setClusterTextColor(
                Color.WHITE
            )
        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 4")
        val iconGenerator =
            CustomIconGenerator(context!!)
        iconGenerator.setIconStyle(clusterIconStyle.build())

        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 5")
        clusterManager.setItems(clusterItemList)

        clusterManager.setIconGenerator(iconGenerator)

        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 6")

        // With a minimum of 2, a group of one vehicle is shown as its own item instead of a
        // cluster.
        clusterManager.setMinClusterSize(2)

        Log.d(TAG, "$totalSucceededHitMapApi callFinishedMaps cluster wirelib 7")

        Log.d(
            TAG,
            "total data map inside cluster : ${model.size} and size clusteItemList : ${clusterItemList.size}"
        )

        if (isFragmentActive) {
            timer.start()
        }

    }

    /**
     * Registers state callbacks on both sheets. Expanding one hides the other, and expanding or
     * collapsing either sets isBottomSheetClosed to false. The other states are only logged.
     */
    private fun setListener() {
        bsListVehicle.addBottomSheetCallback(object :
            com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN -> {
                        Log.d("MapsFragment", "bsListVehicle hidden")
                    }
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED -> {
                        Log.d("MapsFragment", "bsListVehicle STATE_EXPANDED")
                        bsDetailVehicle.state =
                            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
                        isBottomSheetClosed = false
                    }
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED -> {
                        isBottomSheetClosed = false
                        Log.d("MapsFragment", "bsListVehicle collapsed")
                    }
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING -> Log.d(
                        "MapsFragment",
                        "bsListVehicle dragging"
                    )
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING -> Log.d(
                        "MapsFragment",
                        "bsListVehicle settling"
                    )
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED -> Log.d(
                        "MapsFragment",
                        "bsListVehicle expanded"
                    )

                }
            }

        })
        bsDetailVehicle.addBottomSheetCallback(object :
            com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN -> {
                        Log.d("MapsFragment", "bsDetailVehicle hidden")
                    }
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED -> {
                        Log.d("MapsFragment", "bsListVehicle STATE_EXPANDED")
                        bsListVehicle.state =
                            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
                        isBottomSheetClosed = false
                    }
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED -> {
                        isBottomSheetClosed = false
                        Log.d("MapsFragment", "bsDetailVehicle collapsed")
                    }
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING -> Log.d(
                        "MapsFragment",
                        "bsDetailVehicle dragging"
                    )
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING -> Log.d(
                        "MapsFragment",
                        "bsDetailVehicle settling"
                    )
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED -> Log.d(
                        "MapsFragment",
                        "bsDetailVehicle expanded"
                    )

                }
            }

        })
    }

    /**
     * Builds the vehicle list over data and its click handler. It is called only from the first
     * setDataMapsToMap on a view, when the map already exists. It also installs the info window
     * and trip listeners through setListenerInfoMap.
     */
    private fun setRecyclerView() {

        onArticleClickListener = object : MapsLocAdapter.OnArticleClickListener {
            // A list tap centres on the vehicle at zoomLevel 16 and adds a marker with an empty
            // icon and a title. The marker opens in the DEFAULT info window, and its position and
            // plate are kept for the timer reload.
            override fun onClick(position: Int, model: DataVehicleLocation) {

                val dataLatitude = model.dynamicData?.position?.latitude!!.toDouble()
                val dataLongitude = model.dynamicData?.position?.longitude!!.toDouble()

                currentLatLngWhenMarkerInitialized = LatLng(dataLatitude, dataLongitude)
                model.plateNumber?.let { currentPlateNumberWhenMarkerInitialized = it }
                activeDataVehicleLocation = model
                currentVehicleId = model.vehicleId.toString()
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        currentLatLngWhenMarkerInitialized,
                        zoomLevel
                    )
                )

                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(dataLatitude, dataLongitude))
                markerOptions.title(currentPlateNumberWhenMarkerInitialized)

                marker = mMap.addMarker(markerOptions)!!
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_empty))
                mMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(true))
                marker.showInfoWindow()
                currentInfoWindowStatus = INFO_WINDOW_DEFAULT
                isMarkerInitialized = true
            }
        }

        setListenerInfoMap()

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MapsLocAdapter(data, context)
        adapter.setOnArtikelClickListener(onArticleClickListener)

        recyclerView.adapter = adapter
    }

    /**
     * Renders a CustomMarkerImageView into a bitmap for use as a marker icon. measure(0, 0) passes
     * UNSPECIFIED specs, so the view takes its natural size, and layout and the drawing cache use
     * that size.
     */
    private fun getMarkerIcon(
        headerRoot: ViewGroup,
        data: DataVehicleLocation
    ): BitmapDescriptor {
        val markerCustomImageView = CustomMarkerImageView(headerRoot, data)
        markerCustomImageView.measure(0, 0)
        markerCustomImageView.layout(
            0,
            0,
            markerCustomImageView.measuredWidth,
            markerCustomImageView.measuredHeight
        )
        markerCustomImageView.setDrawingCacheEnabled(true)
        markerCustomImageView.invalidate()
        markerCustomImageView.buildDrawingCache(false)
        return BitmapDescriptorFactory.fromBitmap(
            markerCustomImageView
                .getDrawingCache()
        )
    }

    /**
     * Two-page adapter for the detail sheet. Creating each page also stores it in the matching
     * StringCommInterface field. The info window click needs both fields, so both pages must have
     * been created before it runs. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
     * page is resumed.
     */
    inner class PagerAdapter internal constructor(
        fm: FragmentManager,
        internal var mNumOfTabs: Int
    ) :

        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return mNumOfTabs
        }

        /**
         * Position 0 is the detail tab and 1 the history tab. The history tab also gets
         * onCoordinatClickListener, which setListenerInfoMap has assigned before setViewPager can
         * run. Any other position returns a plain detail tab.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val tab1 = BottomSheetDetailTabFragment()
                    interfaceBsDetailTab = tab1
                    tab1
                }
                1 -> {
                    val tab2 = BottomSheetHistoryTabFragment()
                    interfaceBsHistoryTab = tab2
                    tab2.setOnArtikelClickListener(onCoordinatClickListener)
                    tab2
                }
                else -> BottomSheetDetailTabFragment()
            }
        }
    }

    /**
     * Draws a drawable onto an ARGB_8888 bitmap scaled by size. Example: a 24×24 drawable with
     * size 2.0 gives a 48×48 bitmap and bounds.
     */
    private fun getMarkerIconFromDrawable(
        drawable: Drawable,
        size: Double = 1.0
    ): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            (drawable.intrinsicWidth * size).toInt(),
            (drawable.intrinsicHeight * size).toInt(),
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        drawable.setBounds(
            0,
            0,
            (drawable.intrinsicWidth * size).toInt(),
            (drawable.intrinsicHeight * size).toInt()
        )
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Adds the geofence outline as a non-clickable polygon with the geozone colours and a stroke
     * width of 4 px.
     */
    private fun drawPolygon(list: List<LatLng>) {

        val polygon: Polygon = mMap.addPolygon(
            PolygonOptions()
                .clickable(false)
                .addAll(list)
        )
        polygon.fillColor = ContextCompat.getColor(context!!, R.color.geozone_fill)
        polygon.strokeColor = ContextCompat.getColor(context!!, R.color.geozone_stroke)

        polygon.strokeWidth = 4F
    }

    /**
     * Clears the previous trip drawing, then draws the given points as one line starting with a
     * butt cap. For a single trip the line gets the tab colour, plus start and finish markers at
     * the first and last points, drawn at twice their size and anchored at their centres.
     */
    private fun addPolyline(list: List<LatLng>, isSingleTrip: Boolean) {
        Log.d(TAG, "addPolyline: ${list.size}")
        polyline?.remove()
        startMarker?.remove()
        finishMarker?.remove()
        arrowMarker.forEach {
            it?.remove()
        }

        val polylineOptions = PolylineOptions()
        if (isSingleTrip) {
            polylineOptions.color(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue_scorecard_tab
                )
            )

            val startIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.start_icon)!!
            val startMarkerIcon = getMarkerIconFromDrawable(startIcon, 2.0)
            val finishIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.finish_icon)!!
            val finishMarkerIcon = getMarkerIconFromDrawable(finishIcon, 2.0)
            startMarker = mMap.addMarker(
                MarkerOptions()
                    .anchor(0.5F, 0.5F)
                    .position(list.first())
                    .icon(startMarkerIcon)
            )
            finishMarker = mMap.addMarker(
                MarkerOptions()
                    .anchor(0.5F, 0.5F)
                    .position(list.last())
                    .icon(finishMarkerIcon)
            )
        }
        polylineOptions.startCap(ButtCap())
        polylineOptions.addAll(list)
        polyline = mMap.addPolyline(polylineOptions)
        isPolylineInitialized = true
    }

    /**
     * Installs two listeners. The trip listener passed to the history tab draws trip lines. The
     * info window click handler moves the user from the plain window, to the vehicle's custom
     * window, to the detail sheet.
     */
    private fun setListenerInfoMap() {
        onCoordinatClickListener =
            object : BottomSheetHistoryTabFragment.OnArticleCoordinatClickListener {
                // One trip: the detail sheet collapses so the map shows, and the decoded line is
                // drawn. The camera zooms closer for short trips, e.g. 30 points gives zoom 17 and
                // 80 points gives zoom 12.
                override fun onClick(data: Trips) {
                    bsDetailVehicle.state =
                        com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
                    val dataPolyline = data.polyline.let { PolyUtil.decode(it) }
                    addPolyline(dataPolyline, true)
                    if (dataPolyline.isNotEmpty()) {
                        mMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                dataPolyline[0],
                                if (dataPolyline.size < 50) 17.0f
                                else 12.0f
                            )
                        )
                    }
                }

                // A filter change joins the decoded points of every listed trip in order into one
                // uncoloured line without start/finish markers, and zooms to 12 on its first
                // point.
                override fun onFilterChanged(trips: List<Trips>) {
                    val allDataPolyline = mutableListOf<LatLng>()
                    trips.forEach {
                        allDataPolyline.addAll(it.polyline.let { polyline -> PolyUtil.decode(polyline) })
                    }
                    addPolyline(allDataPolyline, false)
                    if (allDataPolyline.isNotEmpty()) {
                        mMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                allDataPolyline[0],
                                 12.0f
                            )
                        )
                    }
                }
            }

        // Fills the sheet header from activeDataVehicleLocation. Speed shows as "<speed> <unit>",
        // with an empty speed shown as 0. The status sets the outline (off and pending grey, on
        // orange, moving green; any other status leaves it as it was), and a body type equal to
        // the BUS type picks the bus icon. A null status shows the grey truck icon.
        mMap.setOnInfoWindowClickListener {
            Log.d(TAG, "setOnInfoWindowClickListener")
            val dataLatitude = activeDataVehicleLocation.dynamicData?.position?.latitude!!.toDouble()
            val dataLongitude = activeDataVehicleLocation.dynamicData?.position?.longitude!!.toDouble()
            val newLatLng = LatLng(dataLatitude, dataLongitude)

            var newSpeed = activeDataVehicleLocation.dynamicData?.speed + " " + context!!.resources.getString(
                R.string.speed_satuan
            )

            if (activeDataVehicleLocation.dynamicData?.speed == "") newSpeed = "0 " + context!!.resources.getString(
                R.string.speed_satuan
            )


            tvPlateNumber.text = activeDataVehicleLocation.plateNumber
            tvSpeed.text = newSpeed
            val status = activeDataVehicleLocation.dynamicData?.status
            val bodyType = activeDataVehicleLocation.bodyType

            // First step: the plain marker is replaced by one whose info window is the vehicle's
            // custom view. The state is then set to CUSTOM, so the next click takes the other
            // branch.
            if (currentInfoWindowStatus != null && currentInfoWindowStatus == INFO_WINDOW_DEFAULT) {
                if (status != null) {
                    when (status.lowercase(Locale.getDefault())) {
                        "off" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
                        "on" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_orange)
                        "moving" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_green)
                        "pending" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
                    }
                    if (bodyType.uppercase(Locale.getDefault()) == Constant.VehicleType.BUS.getType()) ivIcon.setImageDrawable(
                        ContextCompat.getDrawable(context!!, R.drawable.icon_bus)
                    )
                    else ivIcon.setImageDrawable(
                        ContextCompat.getDrawable(context!!, R.drawable.icon_truck)
                    )
                } else ivIcon.setImageDrawable(
                    context!!.resources.getDrawable(R.drawable.ic_truck_grey, null)
                )

                marker.remove()
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, zoomLevel))

                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(dataLatitude, dataLongitude))

                marker = mMap.addMarker(markerOptions)!!
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_empty))
                mMap.setInfoWindowAdapter(
                    CustomInfoWindowGoogleMap(
                        context!!,
                        activeDataVehicleLocation
                    )
                )
                marker.showInfoWindow()
                currentInfoWindowStatus = INFO_WINDOW_CUSTOM


            } else if (currentInfoWindowStatus == INFO_WINDOW_CUSTOM) {

                Log.d(TAG, "window custom clicked")
                if (!isPagerAdapterInitialized) {
                    setViewPager()
                    isPagerAdapterInitialized = true
                }

                if (status != null) {
                    when (status.lowercase(Locale.getDefault())) {
                        "off" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
                        "on" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_orange)
                        "moving" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_green)
                        "pending" -> rlIcon.background =
                            ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
                    }

                    if (bodyType.uppercase(Locale.getDefault()) == Constant.VehicleType.BUS.getType()) ivIcon.setImageDrawable(
                        ContextCompat.getDrawable(context!!, R.drawable.icon_bus)
                    )
                    else ivIcon.setImageDrawable(
                        ContextCompat.getDrawable(context!!, R.drawable.icon_truck)
                    )
                } else ivIcon.setImageDrawable(
                    context!!.resources.getDrawable(R.drawable.ic_truck_grey, null)
                )

                bsDetailVehicle.state =
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                interfaceBsDetailTab.changeData(currentVehicleId)
                interfaceBsHistoryTab.changeData(currentVehicleId)
            }
        }
    }

    /**
     * Adds two tabs, so the adapter's page count is 2. offscreenPageLimit 2 keeps both tab
     * fragments alive, so both interface fields stay valid.
     */
    private fun setViewPager() {
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        val adapter = PagerAdapter(
            childFragmentManager,
            tabLayout.tabCount
        )
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.offscreenPageLimit = 2

        setTabLayout()
    }

    private fun setTabLayout() {

        // setupWithViewPager rebuilds the tabs from the adapter's count. The custom views and
        // titles are therefore set after this call, on the rebuilt tabs.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // Both tabs use item_tab. The second page is the history tab, and both badges are hidden.
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_tab)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_tab)

        val tab0 = tabLayout.getTabAt(0)
        val tab1 = tabLayout.getTabAt(1)

        val tvTitle0: TextView = tab0?.customView?.findViewById(R.id.tvTitleTab)!!
        val tvTitle1: TextView = tab1?.customView?.findViewById(R.id.tvTitleTab)!!
        val tvBadge0: TextView = tab0.customView?.findViewById(R.id.tvBadgeText)!!
        val tvBadge1: TextView = tab1.customView?.findViewById(R.id.tvBadgeText)!!

        tvTitle0.text = resources.getString(R.string.bottom_sheet_detail)
        tvTitle1.text = resources.getString(R.string.bottom_sheet_history)

        tvBadge0.visibility = View.GONE
        tvBadge1.visibility = View.GONE

        // Selecting a tab moves the pager to the same position; unselect and reselect do nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    /**
     * Adds one plain marker per location, titled "Truck <index>" with the grey bus icon. Every
     * row's coordinates are read with !!, so each row needs a position. A tap on any marker
     * expands the list sheet and returns false, leaving the click unconsumed.
     */
    private fun addMarkerUsingGoogleMapsSolution(model: VehicleLocMapModel) {

        val pickUpDrawable1 =
            listOf(R.drawable.icon_bus_green, R.drawable.icon_bus_grey, R.drawable.icon_bus_orange)

        var index = 0
        model.data.dataVehicleLocations.forEach {
            Log.d(
                TAG,
                "item position : ${it.dynamicData?.position?.latitude!!} - ${it.dynamicData?.position?.longitude!!}"
            )
            val markerTag = "Truck $index"
            mMap.addMarker(
                MarkerOptions().position(
                    LatLng(
                        it.dynamicData?.position?.latitude!!.toDouble(),
                        it.dynamicData?.position?.longitude!!.toDouble()
                    )
                ).title(markerTag)
            )!!.setIcon(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_bus_grey
                )
            )
            index++
        }
        mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(p0: Marker?): Boolean {

                Log.d("MapsFragment", "clicked")
                bsListVehicle.state =
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                return false

            }
        })
    }

    /**
     * These geofence callbacks do nothing; in this fragment the geofence presenter is only asked
     * for one geofence's detail.
     */
    override fun callFinishedGeofence(model: GeoZoneModel) {}

    override fun hideLoadingGeofence() {}

    override fun showErrorGeofence(msg: String) {}

    override fun showLoadingGeofence() {}
}
