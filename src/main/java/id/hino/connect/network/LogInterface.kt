/*
 * Declares three GET calls against a log service and builds the client for them. Each call returns
 * an RxJava Observable of a Retrofit Response, so an HTTP error status arrives as an emitted item
 * whose code the caller checks, not as an error. The companion's create joins an OkHttp client
 * (body-level logging, two-minute timeouts, a header-adding interceptor) to Retrofit with Gson and
 * RxJava 2 adapters.
 */
package id.hino.connect.network

import android.content.Context
import id.hino.connect.model.MessagePopupResponse
import id.logique.testapp.network.model.CognitoClientResponse
import id.logique.testapp.network.model.TokenResponse
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface LogInterface {

    @GET("mapi/update?type=hino")
    fun getAppToken() : Observable<Response<TokenResponse>>

    @GET("mapi/client?type=hino")
    fun getCognitoClientId() : Observable<Response<CognitoClientResponse>>

    @GET("mapi/mgs-popup?msg_type=hino")
    fun checkPopup() : Observable<Response<MessagePopupResponse>>

    companion object
    {

        // Returns a fresh logger that writes request and response lines, headers and full bodies.
        private fun getLoggingInterceptor(): HttpLoggingInterceptor {
            val logger = HttpLoggingInterceptor()
            logger.apply {
                logger.level = HttpLoggingInterceptor.Level.BODY
            }
            return logger
        }

        fun create(context: Context): LogInterface {
            val logger = HttpLoggingInterceptor()
            logger.apply {
                logger.level = HttpLoggingInterceptor.Level.BODY
            }

            // Application interceptors run in the order they are added, so both loggers see each
            // request before the last interceptor adds its headers.
            val okhttpClient = OkHttpClient.Builder()
                    .addInterceptor(logger)
                    .callTimeout(2, TimeUnit.MINUTES)
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .addInterceptor(getLoggingInterceptor())
                    .addInterceptor { chain ->
                        val newRequest =
                            chain.request().newBuilder()
                                .addHeader("TokenKey", "YOUR_TOKEN_KEY")
                                .addHeader("Connection", "close")
                                .addHeader("Accept-Encoding", "identity")
                                .build()
                        // Accept-Encoding identity stops OkHttp from asking for gzip on its own,
                        // and Connection close asks the server not to keep the socket open after
                        // the reply.
                        chain.proceed(newRequest)
                    }.build()
            // The base URL comes from the log.base.url system property when it is set, and
            // relative paths such as mapi/update resolve against it.
            val retrofit = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("log.base.url", "https://203.0.113.10/"))
                    .client(okhttpClient)
                    .build()
            return retrofit.create(LogInterface::class.java)
        }
    }
}
