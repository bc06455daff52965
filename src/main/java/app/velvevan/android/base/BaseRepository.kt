/*
 * Base for repositories: it turns network calls into Resource values instead of letting them
 * throw, and builds the shared request headers. safeApiCall returns Success with the call's value,
 * otherwise a Failure whose flag is set only for socket timeouts and which, for HTTP errors,
 * carries the status code and a parsed ErrorBody. getHeaders reads client credentials and app
 * identifiers from API and adds optional tokens.
 */
package app.velvevan.android.base

import android.util.Log

import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.network.response.ErrorBody

import com.google.gson.Gson

import io.sentry.android.core.SentryLogcatAdapter

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

abstract class BaseRepository
{
    // Runs the call on the IO dispatcher and maps any failure to Resource.Failure
    suspend fun <T> safeApiCall(
        apiCall: suspend () -> T
    ): Resource<T> {
        return withContext(Dispatchers.IO) {
            try {
                Resource.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // getStackTraceString returns an empty string when the throwable has no cause.
                Log.d("Some tag", Log.getStackTraceString(throwable.cause))
                when (throwable) {
                    is HttpException -> {
                        try {
                            val gson = Gson()
                            val response = throwable.response()
                            val errorResponse: ErrorBody? =
                                gson.fromJson(response?.errorBody()!!.charStream(), ErrorBody::class.java)
                            Resource.Failure(false, throwable.code(), errorResponse)
                        } catch (ex: Exception) {
                            SentryLogcatAdapter.e("----->", throwable.toString())
                            Resource.Failure(false, null, null)
                        }
                    }
                    is SocketTimeoutException -> {
                        // The first argument is true only in this branch, marking a socket timeout
                        // apart from all other failures.
                        Resource.Failure(true, null, null)
                    }
                    else -> {
                        SentryLogcatAdapter.e("BaseRepository------>", throwable.toString())
                        Resource.Failure(false, null, null)
                    }
                }
            }
        }

    }

    fun getHeaders(authorizationToken: String = "", clientId: String = ""): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        headers["X-App-Device-Type"] = "Android"
        headers["X-App-Ver"] = "2.0.12"
        headers["X-App-Code-Ver"] = API.APP_CODE_VERSION
        headers["UDID"] = API.UDID
        headers["AmsClientID"] = API.AMS_CLIENT_ID
        headers["AmsClientSecret"] = API.AMS_CLIENT_SECRET
        // `or` is the non-short-circuit boolean or; the demo token header is added when either
        // flag is true.
        if (API.IS_DEMO or API.APPETIZE_BUILD) {
            headers["X-App-Demo-Token"] = "YOUR_DEMO_TOKEN"
        }

        // Empty strings are the defaults and mean the header is left out, e.g. getHeaders("abc")
        // adds Authorization but no client_id.
        if (authorizationToken.isNotEmpty()) {
            headers["Authorization"] = authorizationToken
        }
        if (clientId.isNotEmpty()) {
            headers["client_id"] = clientId
        }

        return headers
    }

}
