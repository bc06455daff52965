/*
 * Builds a Retrofit implementation of a caller-supplied interface on a new OkHttp client with
 * 35-second read and connect timeouts, logging and Sentry failure capture.
 */
package app.velvevan.android.network

import io.sentry.HttpStatusCodeRange
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RemoteDataSource {

  fun <Api> buildApi(api: Class<Api>, baseUrl: String = "https://wordpress.api.storebuilder.example/"): Api {
    val retrofit = Retrofit.Builder().baseUrl(baseUrl)

    val okHttpClient = OkHttpClient.Builder()
    okHttpClient.readTimeout(35L, TimeUnit.SECONDS)
    okHttpClient.connectTimeout(35L, TimeUnit.SECONDS)

    val httpLoggingInterceptor = HttpLoggingInterceptor()
    // Full bodies are logged in every environment except "live", where logging is off.
    if (API.AMS_ENVIRONMENT != "live") {
      httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    } else {
      httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
    }
    okHttpClient.addInterceptor(httpLoggingInterceptor)
    // Responses with status 400 through 599 are reported to Sentry as failed requests.
    okHttpClient.addInterceptor(
      SentryOkHttpInterceptor(
        captureFailedRequests = true,
        failedRequestStatusCodes = listOf(HttpStatusCodeRange(HttpURLConnection.HTTP_BAD_REQUEST, 599))
      )
    )
    // Gson maps JSON to the interface's types, and each call builds a separate client.
    return retrofit
      .client(okHttpClient.build())
      .addConverterFactory(GsonConverterFactory.create())
      .build()
      .create(api)
  }
}
