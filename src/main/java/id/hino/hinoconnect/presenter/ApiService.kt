/*
 * Declares the Retrofit contract for the fleet HTTP API and builds a working implementation of it.
 * Every call returns an RxJava2 Observable. Most calls wrap the Gson-parsed body in a Response, so
 * the caller reads the HTTP status in onNext. The two location calls emit the body directly, so a
 * non-2xx reply arrives through onError instead. Each call takes the Authorization header value as
 * an argument, because no interceptor adds it. create() connects an OkHttp client (logging and
 * two-minute limits) to Retrofit with the RxJava2 adapter and the Gson converter.
 */
package id.hino.hinoconnect.presenter

import id.hino.connect.model.dashboard.DashboardModel
import id.hino.hinoconnect.model.dashboardetail.DashboardDetailModel
import id.hino.hinoconnect.model.detailmaps.DetailMapModel
import id.hino.connect.model.fleetsgrouping.FleetsGroupingModel
import id.hino.connect.model.geozone.GeoZoneDetailModel
import id.hino.connect.model.geozone.GeoZoneModel
import id.hino.hinoconnect.model.loginv2.LoginModelV2
import id.hino.hinoconnect.model.maintenance.MaintenanceModel
import id.hino.hinoconnect.model.maintenancedetailmodel.MaintenanceDetailModel
import id.hino.connect.model.notificationV2.NotificationModelV2
import id.hino.hinoconnect.model.scorecard_detail.ScorecardDetailModel
import id.hino.hinoconnect.model.scorecard_driver.ScorecardDriverModel
import id.hino.hinoconnect.model.scorecard_vehicle.ScorecardVehicleModel
import id.hino.hinoconnect.model.vehicle_location_map.VehicleLocMapModel

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Form-encoded token request. Kotlin callers that omit the header arguments get the defaults
     * shown; Java callers must pass every argument. Retrofit leaves out a header whose value is
     * null, so OkHttp asks for gzip itself and unpacks the reply.
     */
    @FormUrlEncoded
    @POST("oidc/oauth2/token")
    fun postLogin2(
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Header("accept") accept: String? = "*/*",
        @Header("Accept-Encoding") acceptEncoding: String? = null,
        @Header("Authorization") authorization: String? = "Basic YOUR_CLIENT_CREDENTIALS",
        @Header("Content-Type") contentType: String? = "application/x-www-form-urlencoded"
    ): Observable<Response<LoginModelV2>>

    @GET("api/vehicle/{id}/")
    fun getDashboardDetailVehicle(
      @Header("Authorization") authorization: String,
      @Path("id") idVehicle: String
    ) : Observable<Response<DashboardDetailModel>>

    /**
     * The paging values go into the query string, so page 1 with size 100 requests
     * "api/vehicle/?page=1&size=100".
     */
    @GET("api/vehicle/")
    fun getDashboardVehicle(
      @Header("Authorization") authorization: String,
      @Query("page") page: Int,
      @Query("size") size: Int
    ) :  Observable<Response<DashboardModel>>
    @GET("api/fleets/")
    fun getDashboardFleetsGrouping(
      @Header("Authorization") authorization: String,
      @Query("page") page: Int,
      @Query("size") size: Int
    ) :  Observable<Response<FleetsGroupingModel>>
    @GET("api/notification/")
    fun getNotificationV2(
      @Header("Authorization") authorization: String,
       @Query("page") page: Int,
        @Query("size") size: Int
    ):      Observable<Response<NotificationModelV2>>

    @GET("api/vehicle/maintenance/")
    fun getVehiclesMaintenance(
      @Header("Authorization") authorization: String,
      @Query("page") page: Int,
      @Query("size") size: Int
    ):  Observable<Response<MaintenanceModel>>

    @GET("api/vehicle/maintenance/{id}/")
    fun getMaintenanceDetail(
      @Header("Authorization") authorization: String,
      @Path("id") idVehicle: String
    ) : Observable<Response<MaintenanceDetailModel>>

    @GET("api/geofence/")
    fun getGeofenceList(
      @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ) : Observable<Response<GeoZoneModel>>

    @GET("api/geofence/{id}")
    fun getGeofenceDetailData(
        @Header("Authorization") authorization: String,
        @Path("id") idGeofence: String
    ) : Observable<Response<GeoZoneDetailModel>>

    /**
     * The return type has no Response wrapper. On a 2xx reply the parsed DetailMapModel is
     * emitted. Any other status becomes an HttpException on onError, so the status code is not
     * available in onNext.
     */
    @GET("api/vehicle/{id}/locations/")
    fun getDetailVehicleLocation(
      @Header("Authorization") authorization: String,
      @Path("id") idVehicle: String,
      @Query("start_date") start_date: String,
      @Query("end_date") end_date: String
    ) : Observable<DetailMapModel>
    /**
     * Sends exactly the same request as getDetailVehicleLocation: same path, header, query names
     * and return type.
     */
    @GET("api/vehicle/{id}/locations/")
    fun getDetailVehicleLocationWithDate(
      @Header("Authorization") authorization: String,
      @Path("id") idVehicle: String,
      @Query("start_date") start_date: String,
      @Query("end_date") end_date: String
    ) : Observable<DetailMapModel>

    /**
     * This path has no {id}, so it asks for locations across vehicles one page at a time rather
     * than for a single vehicle.
     */
    @GET("api/vehicle/locations/")
    fun getVehicleLocationMap(
      @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("size") size: Int
   ) : Observable<Response<VehicleLocMapModel>>

    /**
     * month and year are Strings and are sent as given. Their format is whatever the caller
     * passes, because nothing here checks or converts it.
     */
    @GET("api/driver/scorecards/")
    fun getScorecardDriver(
      @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("month") month: String,
        @Query("year") year:String
    ) : Observable<Response<ScorecardDriverModel>>
    /**
     * The server path is shared with getScorecardDriverDetailWithDate. This variant filters by
     * month and year, while the other filters by start_date and end_date.
     */
    @GET("api/driver/{id}/scorecards/")
    fun getScorecardDriverDetail(
      @Header("Authorization") authorization: String,
        @Path(value = "id") idDriver:String,
        @Query("month") month: String,
        @Query("year") year:String
    ) : Observable<Response<ScorecardDetailModel>>
    @GET("api/driver/{id}/scorecards/")
    fun getScorecardDriverDetailWithDate(
      @Header("Authorization") authorization: String,
        @Path(value = "id") idDriver:String,
        @Query("start_date") start_date: String,
        @Query("end_date") end_date:String
    ) : Observable<Response<ScorecardDetailModel>>
    @GET("api/vehicle/scorecards/")
    fun getScorecardVehicle(
      @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("month") month: String,
        @Query("year") year:String
    ) : Observable<Response<ScorecardVehicleModel>>
    /**
     * The server path is shared with getScorecardVehicleDetailWithDate, and the two calls differ
     * only in their query parameters.
     */
    @GET("api/vehicle/{id}/scorecards/")
    fun getScorecardVehicleDetail(
      @Header("Authorization") authorization: String,
        @Path(value = "id") idVehicle:String,
        @Query("month") month: String,
        @Query("year") year:String
    ) : Observable<Response<ScorecardDetailModel>>
    @GET("api/vehicle/{id}/scorecards/")
    fun getScorecardVehicleDetailWithDate(
      @Header("Authorization") authorization: String,
        @Path(value = "id") idVehicle:String,
        @Query("start_date") start_date: String,
        @Query("end_date") end_date:String
    ) : Observable<Response<ScorecardDetailModel>>

/**
 * Callers obtain an instance through the interface itself, as ApiService.create(), without needing
 * a separate factory class.
 */
companion object {
        // Each call builds a new OkHttpClient and Retrofit, so callers should keep the result
        // rather than call this per request.
        fun create(): ApiService {
            // Request lines only, so credentials and tokens stay out of the log
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }
            // callTimeout limits the whole call from start to finish. A transfer whose individual
            // reads each stay under their own two-minute limit is still cancelled once two minutes
            // pass in total.
            val httpClient =  OkHttpClient.Builder()
                .addInterceptor(logging)
                .callTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build()

            // The RxJava2 adapter is what lets methods return Observable, and Gson parses the
            // response bodies. Retrofit requires the base URL to end in "/" so the relative paths
            // above resolve beneath it. The URL comes from the api.base.url system property and
            // falls back to the built-in default when that property is unset.
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("api.base.url", "https://fleet-api.example/"))
                .client(httpClient)
                .build()

            // Retrofit returns a proxy and checks each method's annotations the first time that
            // method is invoked, so a malformed declaration fails only when it is first called.
            return retrofit.create(ApiService::class.java)
        }
    }
}
