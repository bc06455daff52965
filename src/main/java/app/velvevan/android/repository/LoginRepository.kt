/*
 * Signs a customer in and then loads their session. login and verifyUser post the given body map
 * with the default headers. The other two calls pass the user's token to getHeaders, so they can
 * only run after a sign-in has produced one.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class LoginRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun login(url: String, body: HashMap<String, String>) = safeApiCall {
        apiInterface.login(url, getHeaders(), body)
    }

    suspend fun verifyUser(url: String, body: HashMap<String, String>) = safeApiCall {
        apiInterface.verifyUser(url, getHeaders(), body)
    }

    /**
     * Auth cookies and the profile are requested with the user's token.
     */
    suspend fun getUserAuthCookies(url: String, token: String) = safeApiCall {
        apiInterface.getAuthCookies(url, getHeaders(token))
    }

    suspend fun getUserProfile(url: String, token: String) = safeApiCall {
        apiInterface.getUserProfile(url, getHeaders(token))
    }
}
