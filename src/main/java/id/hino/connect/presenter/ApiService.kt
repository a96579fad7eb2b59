/*
 * Declares the fleet REST calls and builds the Retrofit client that serves them. Callers pass the
 * Authorization header themselves, and list calls page with page and size query parameters. Most
 * calls return an Observable of a Retrofit Response, so an HTTP error status arrives as an item
 * whose code the caller reads. The two location calls return the parsed body directly. The
 * companion's create stacks a redacting logger and a Chucker inspector, both skipped for the token
 * path, under two-minute timeouts. It then hands that client to Retrofit with Gson and RxJava 2
 * adapters.
 */
package id.hino.connect.presenter

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import id.hino.connect.model.dashboard.DashboardModel
import id.hino.connect.model.dashboardetail.DashboardDetailModel
import id.hino.connect.model.detailmaps.DetailMapModel
import id.hino.connect.model.fleetsgrouping.FleetsGroupingModel
import id.hino.connect.model.geozone.GeoZoneDetailModel
import id.hino.connect.model.geozone.GeoZoneModel
import id.hino.connect.model.loginv2.LoginModelV2
import id.hino.connect.model.maintenance.MaintenanceModel
import id.hino.connect.model.maintenancedetailmodel.MaintenanceDetailModel
import id.hino.connect.model.notificationV2.NotificationModelV2
import id.hino.connect.model.scorecard_detail.ScorecardDetailModel
import id.hino.hinoconnect.model.scorecard_driver.ScorecardDriverModel
import id.hino.hinoconnect.model.scorecard_vehicle.ScorecardVehicleModel
import id.hino.connect.model.vehicle_location_map.VehicleLocMapModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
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

/**
 * Each call receives the full Authorization header value from its caller, and nothing in the
 * client adds one.
 */
interface ApiService {

    /**
     * Form-encoded token request. Kotlin callers that omit the header arguments get the defaults
     * below; Retrofit leaves out a header whose value is null, so OkHttp asks for gzip itself and
     * unpacks the reply.
     */
    @POST("oidc/oauth2/token")
    @FormUrlEncoded
    fun postLogin2(
        @Field("grant_type") grantType:String,
        @Field("username") username:String,
        @Field("password") password:String,
        @Header("accept") accept:String = "*/*",
        @Header("Accept-Encoding") acceptEncoding:String? = null,
        @Header("Authorization") authorization:String = "Basic YOUR_CLIENT_CREDENTIALS",
        @Header("Content-Type") contentType:String = "application/x-www-form-urlencoded"
    ):Observable<Response<LoginModelV2>>

    /**
     * Paged vehicle list, where page and size go out as query parameters, for example
     * page=2&size=100.
     */
    @GET("api/vehicle/")
    fun getDashboardVehicle(@Header("Authorization") authorization:String,
                                   @Query("page") page:Int,
                                   @Query("size") size:Int
    ):Observable<Response<DashboardModel>>

    /**
     * The id is substituted into the {id} path segment and URL-encoded by Retrofit.
     */
    @GET("api/vehicle/{id}")
    fun getDashboardDetailVehicle(@Header("Authorization") authorization:String,
                                    @Path(value = "id") idVehicle:String
    ):Observable<Response<DashboardDetailModel>>

    /**
     * Returns the body type without a Response wrapper, so a non-2xx status reaches the subscriber
     * as an HttpException error rather than as an item.
     */
    @GET("api/vehicle/{id}/locations")
    fun getDetailVehicleLocation(@Header("Authorization") authorization:String,
                                 @Path(value = "id") idVehicle:String,
                                 @Query("start_date") start_date:String,
                                 @Query("end_date") end_date:String
    ):Observable<DetailMapModel>

    /**
     * Sends the same request as getDetailVehicleLocation, and the two differ only by name.
     */
    @GET("api/vehicle/{id}/locations")
    fun getDetailVehicleLocationWithDate(@Header("Authorization") authorization:String,
                                 @Path(value = "id") idVehicle:String,
                                 @Query("start_date") start_date:String,
                                 @Query("end_date") end_date:String
    ):Observable<DetailMapModel>

    @GET("api/vehicle/locations")
    fun getVehicleLocationMap(@Header("Authorization") authorization:String,
                              @Query("page") page:Int,
                              @Query("size") size:Int
    ):Observable<Response<VehicleLocMapModel>>

    @GET("api/fleets/")
    fun getDashboardFleetsGrouping(@Header("Authorization") authorization:String,
                              @Query("page") page:Int,
                              @Query("size") size:Int
    ):Observable<Response<FleetsGroupingModel>>

    /**
     * Paged maintenance list, which uses the same page and size scheme as the vehicle list.
     */
    @GET("api/vehicle/maintenance")
    fun getVehiclesMaintenance(@Header("Authorization") authorization:String,
                               @Query("page") page:Int,
                               @Query("size") size:Int
    ):Observable<Response<MaintenanceModel>>

    /**
     * Maintenance detail for a single vehicle id placed in the path.
     */
    @GET("api/vehicle/maintenance/{id}")
    fun getMaintenanceDetail(@Header("Authorization") authorization:String,
                             @Path(value = "id") idVehicle:String
    ):Observable<Response<MaintenanceDetailModel>>

    /**
     * Paged vehicle scorecards for one period, with month and year sent as strings exactly as
     * given.
     */
    @GET("api/vehicle/scorecards")
    fun getScorecardVehicle(@Header("Authorization") authorization:String,
                            @Query("page") page:Int,
                            @Query("size") size:Int,
                            @Query("month") month:String,
                            @Query("year") year:String
    ):Observable<Response<ScorecardVehicleModel>>

    /**
     * Picks the scorecard period by month and year, while the next call asks the same path for a
     * start and end date range instead.
     */
    @GET("api/vehicle/{id}/scorecards")
    fun getScorecardVehicleDetail(@Header("Authorization") authorization:String,
                                  @Path(value = "id") idVehicle:String,
                                  @Query("month") month:String,
                                  @Query("year") year:String
    ):Observable<Response<ScorecardDetailModel>>

    @GET("api/vehicle/{id}/scorecards")
    fun getScorecardVehicleDetailWithDate(@Header("Authorization") authorization:String,
                                  @Path(value = "id") idVehicle:String,
                                  @Query("start_date") start_date:String,
                                  @Query("end_date") end_date:String
    ):Observable<Response<ScorecardDetailModel>>

    @GET("api/driver/scorecards")
    fun getScorecardDriver(@Header("Authorization") authorization:String,
                            @Query("page") page:Int,
                            @Query("size") size:Int,
                            @Query("month") month:String,
                            @Query("year") year:String
    ):Observable<Response<ScorecardDriverModel>>

    /**
     * Driver counterpart of the vehicle scorecard detail, keyed by driver id with month and year.
     */
    @GET("api/driver/{id}/scorecards")
    fun getScorecardDriverDetail(@Header("Authorization") authorization:String,
                                  @Path(value = "id") idDriver:String,
                                  @Query("month") month:String,
                                  @Query("year") year:String
    ):Observable<Response<ScorecardDetailModel>>

    /**
     * Date-range form of the driver scorecard, using the same path as the call above with
     * start_date and end_date in place of month and year.
     */
    @GET("api/driver/{id}/scorecards")
    fun getScorecardDriverDetailWithDate(@Header("Authorization") authorization:String,
                                  @Path(value = "id") idDriver:String,
                                  @Query("start_date") start_date:String,
                                  @Query("end_date") end_date:String
    ):Observable<Response<ScorecardDetailModel>>

    @GET("api/notification")
    fun getNotificationV2(@Header("Authorization") authorization:String,
                                  @Query("page") page:Int,
                                  @Query("size") size:Int
    ):Observable<Response<NotificationModelV2>>

    @GET("api/geofence/")
    fun getGeofenceList(@Header("Authorization") authorization:String,
                              @Query("page") page:Int,
                              @Query("size") size:Int
    ):Observable<Response<GeoZoneModel>>

    /**
     * Single geofence looked up by the id placed in the path.
     */
    @GET("api/geofence/{id}")
    fun getGeofenceDetailData(@Header("Authorization") authorization:String,
                                       @Path(value = "id") idGeofence:String
    ):Observable<Response<GeoZoneDetailModel>>



    companion object
    {
        // Each call builds a new OkHttp client and Retrofit instance, and the context goes to
        // Chucker's collector and interceptor.
        fun create(context:Context): ApiService
        {
            // Body level writes request and response headers and full bodies to the log.
            val logger = HttpLoggingInterceptor()
            logger.apply {
                logger.level = HttpLoggingInterceptor.Level.BODY
                // keep bearer tokens and client credentials out of the log output
                logger.redactHeader("Authorization")
            }
            // The token request's form body holds the user's password, so it passes both of them
            // unrecorded.
            val unlessToken = { interceptor: Interceptor -> Interceptor { chain ->
                if (chain.request().url.encodedPath.endsWith("oidc/oauth2/token")) chain.proceed(chain.request()) else interceptor.intercept(chain)
            } }
            // unlessToken wraps an interceptor so that a request whose encoded path ends with
            // oidc/oauth2/token goes straight on and the wrapped one never sees it, while any
            // other path runs it as usual. The logger runs before Chucker because interceptors run
            // in the order they are added. Chucker keeps captured calls without posting a
            // notification, stores at most 250,000 bytes of each body, masks Authorization, and
            // reads a response body only when the app itself reads it.
            val okhttpClient = OkHttpClient.Builder()
                .addInterceptor(unlessToken(logger))
                .addInterceptor(unlessToken(
                    ChuckerInterceptor.Builder(context)
                        .collector(ChuckerCollector(context, false))
                        .maxContentLength(250_000L)
                        .redactHeaders(setOf("Authorization"))
                        .alwaysReadResponseBody(false)
                        .build()
                ))
                .callTimeout(2,TimeUnit.MINUTES)
                .connectTimeout(2,TimeUnit.MINUTES)
                .readTimeout(2,TimeUnit.MINUTES)
                .writeTimeout(2,TimeUnit.MINUTES)

                .build()
            // The base URL comes from the api.base.url system property when it is set, otherwise
            // the default, and endpoint paths are relative to it.
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("api.base.url", "https://fleet-api.example/"))
                .client(okhttpClient)
                .build()
            // Retrofit builds the implementation from the annotations on the interface methods.
            return retrofit.create(ApiService::class.java)
        }
    }
}
